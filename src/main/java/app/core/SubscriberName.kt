package app.core

/** The products that subscribe to session changes. */
typealias SubscriberName = com.google.firebase.sessions.api.SessionSubscriber.Name

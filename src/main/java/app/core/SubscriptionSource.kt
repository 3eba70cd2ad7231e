package app.core

/** Something a [BoundSubscription] listens to. */
interface SubscriptionSource

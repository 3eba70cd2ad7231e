package app.core

/** Sends session events to the data transport. */
typealias Zy = com.google.firebase.sessions.EventGDTLoggerInterface

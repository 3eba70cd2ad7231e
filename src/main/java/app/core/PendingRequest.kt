package app.core

/** A request waiting to be sent: its [key] and what it carries. */
class PendingRequest(val key: Any?, val payload: Any?)

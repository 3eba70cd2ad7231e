package app.core

/** A session event sent to the transport as JSON: its [fields] by name, in the order they are written. */
open class SessionEventData(@JvmField val fields: Map<String, Any?>)

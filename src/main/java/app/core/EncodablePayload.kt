package app.core

/** A record sent to the transport as JSON: its [fields] by name, in the order they are written. */
open class EncodablePayload(@JvmField val fields: Map<String, Any?>)

package app.core

/** A JSON primitive of a parsed tree. */
typealias PrimitiveNode = kotlinx.serialization.json.JsonPrimitive

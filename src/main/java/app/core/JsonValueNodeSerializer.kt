package app.core

import kotlinx.serialization.json.JsonPrimitive

/** The serializer of the JSON Primitive node: the library's own one. */
object JsonValueNodeSerializer : KSerializer<JsonPrimitive> by JsonPrimitive.serializer()

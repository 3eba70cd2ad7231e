package app.core

import kotlinx.serialization.json.JsonObject

/** The serializer of the JSON Object node: the library's own one. */
object JsonObjectNodeSerializer : KSerializer<JsonObject> by JsonObject.serializer()

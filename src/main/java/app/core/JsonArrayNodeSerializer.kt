package app.core

import kotlinx.serialization.json.JsonArray

/** The serializer of the JSON Array node: the library's own one. */
object JsonArrayNodeSerializer : KSerializer<JsonArray> by JsonArray.serializer()

// Stands in for fS, the R8 name of kotlinx.serialization.json's JsonObjectBuilder, whose c puts an element under a key.
package app.core

import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObjectBuilder

typealias fS = JsonObjectBuilder

fun fS.c(key: String, element: JsonElement): JsonElement? = put(key, element)

// Stands in for gl, the R8 name of kotlinx.serialization.json's JsonPrimitive factories: a for a number, b for a string.
package app.core

import kotlinx.serialization.json.JsonPrimitive

object gl {
    @JvmStatic
    fun a(value: Number?): JsonPrimitive = JsonPrimitive(value)

    @JvmStatic
    fun b(value: String?): JsonPrimitive = JsonPrimitive(value)
}

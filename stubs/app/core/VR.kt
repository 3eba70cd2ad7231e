// Stands in for VR, the R8 name of kotlinx.serialization.json's literal primitive, built from a value and whether it is a string.
package app.core

import kotlinx.serialization.json.JsonPrimitive

fun VR(body: Boolean, isString: Boolean): JsonPrimitive =
    if (isString) JsonPrimitive(body.toString()) else JsonPrimitive(body)

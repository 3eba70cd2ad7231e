// Stands in for aS, the R8 name of kotlinx.serialization.json's JsonNull, whose n is the one null element.
package app.core

import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull

object aS {
    @JvmField
    val n: JsonElement = JsonNull
}

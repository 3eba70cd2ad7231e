package app.core

import java.io.Serializable

/** Four values together, like [Triple] with a fourth; readers cast each to what they stored. */
data class Quadruple(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val fourth: Any?
) : Serializable {
    override fun toString(): String = "($first, $second, $third, $fourth)"
}

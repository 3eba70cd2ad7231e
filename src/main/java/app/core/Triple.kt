/*
 * A serializable data holder for three values; toString prints them as (first, second, third).
 */
package app.core

import java.io.Serializable

data class Triple<A, B, C>(
    val first: A,
    val second: B,
    val third: C
) : Serializable {
    override fun toString(): String = "($first, $second, $third)"
}

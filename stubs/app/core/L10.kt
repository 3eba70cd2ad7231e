// Stands in for L10, the R8 name of an outlined string join.
package app.core

object L10 {
    /** [builder] with [a] and then [b] appended, as a string. */
    @JvmStatic
    fun p(builder: StringBuilder, a: Any?, b: Any?): String = builder.append(a).append(b).toString()
}

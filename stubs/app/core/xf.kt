// Stands in for xf, the R8 name of an outlined string join.
package app.core

object xf {
    /** [prefix], then [value], then [suffix]. */
    @JvmStatic
    fun k(value: Int, prefix: String, suffix: String): String = prefix + value + suffix
}

package app.core

/** String building in call form. */
object StringJoin {
    /** [prefix] followed by [value]. */
    @JvmStatic
    fun concat(value: Int, prefix: String): String = prefix + value
}

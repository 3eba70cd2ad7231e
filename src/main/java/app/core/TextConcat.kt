package app.core

/** Joins a prefix and a number into one key. */
object TextConcat {
    /** [prefix] followed by [index], e.g. "coil#transformation_0". */
    @JvmStatic
    fun withIndex(index: Int, prefix: String): String = prefix + index
}

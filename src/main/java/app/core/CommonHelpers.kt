package app.core

/** Small helpers shared by value classes. */
object CommonHelpers {
    /** The hash of an enum-like mode stored as its ordinal. */
    @JvmStatic
    fun enumHashCode(ordinal: Int): Int = ordinal.hashCode()
}

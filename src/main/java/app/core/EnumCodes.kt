package app.core

/**
 * The codes of an enum in compiled form: the constants of an enum of n values are the codes 1..n
 * (0 means none), stored by their ordinal.
 */
object EnumCodes {
    /** The codes of an enum of [count] values, by ordinal. */
    @JvmStatic
    fun valuesOf(count: Int): IntArray = IntArray(count) { it + 1 }

    /** The ordinal of [code]; 0 (none) throws. */
    @JvmStatic
    fun ordinalOf(code: Int): Int {
        if (code == 0) throw NullPointerException("No enum constant")
        return code - 1
    }
}

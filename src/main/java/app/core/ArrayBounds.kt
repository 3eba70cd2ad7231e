package app.core

/** Range checks of the array helpers. */
object ArrayBounds {
    /** A copy of a range can't end past the array: [toIndex] must be at most [size]. */
    @JvmStatic
    fun checkToIndex(toIndex: Int, size: Int) {
        if (toIndex > size) {
            throw IndexOutOfBoundsException("toIndex ($toIndex) is greater than size ($size).")
        }
    }
}

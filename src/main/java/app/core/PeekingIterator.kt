/*
 * Base class for lazy iterators. hasNext and next call computeNext only when no value is ready
 * yet. computeNext must either store nextValue and set state to 1, or set state to 2 at the end.
 */
package app.core

abstract class PeekingIterator : Iterator<Any?> {
    // 0: not computed, 1: value ready, 2: done, 3: failed
    @JvmField
    var state = 0
    @JvmField
    var nextValue: Any? = null

    constructor()

    constructor(@Suppress("UNUSED_PARAMETER") marker: Int)

    override fun hasNext(): Boolean {
        when (state) {
            1 -> return true

            2 -> return false

            0 -> {}

            else -> throw IllegalArgumentException("hasNext called when the iterator is in the FAILED state.")
        }

        // State is set to 3 first, so if computeNext throws or sets neither 1 nor 2, the iterator
        // stays failed and later hasNext calls throw.
        state = 3
        computeNext()
        return state == 1
    }

    override fun next(): Any? {
        if (state == 1) {
            // Resets to 0 so the next call computes a fresh value. Each computed value is returned
            // once.
            state = 0
            return nextValue
        }
        if (state != 2) {
            state = 3
            computeNext()
            if (state == 1) {
                state = 0
                return nextValue
            }
        }
        throw NoSuchElementException()
    }

    abstract fun computeNext()
}

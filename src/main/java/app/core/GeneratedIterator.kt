package app.core

/**
 * The iterator of a generated [GeneratedSequence] (kind 0): the first value comes from the
 * sequence's initial-value function ([GeneratedSequence.source]), each next one from its
 * next-value function ([GeneratedSequence.step]) applied to the one before; it ends at the first
 * null.
 */
class GeneratedIterator(private val sequence: GeneratedSequence) : Iterator<Any?> {
    private var nextItem: Any? = null

    /** -2: nothing computed yet; -1: the next value is to be computed; 0: ended; 1: [nextItem] is ready. */
    private var nextState: Int = -2

    @Suppress("UNCHECKED_CAST")
    private fun calcNext() {
        nextItem = if (nextState == -2) {
            (sequence.source as () -> Any?).invoke()
        } else {
            (sequence.step as (Any?) -> Any?).invoke(nextItem!!)
        }
        nextState = if (nextItem == null) 0 else 1
    }

    override fun hasNext(): Boolean {
        if (nextState < 0) calcNext()
        return nextState == 1
    }

    override fun next(): Any? {
        if (nextState < 0) calcNext()
        if (nextState == 0) throw NoSuchElementException()
        val result = nextItem
        nextState = -1
        return result
    }
}

package app.core

/**
 * Iterator of a [FilteredSequence]: yields the items of its sequence whose predicate result equals
 * sendWhen, looking one item ahead so hasNext can answer.
 */
class FilteredSequenceIterator<T>(val owner: FilteredSequence<T>) : Iterator<T> {
    val iterator: Iterator<T> = owner.sequence.iterator()

    // -1 not looked ahead yet, 0 no item left, 1 nextItem holds the next item
    var nextState: Int = -1
    var nextItem: T? = null

    private fun calcNext() {
        while (iterator.hasNext()) {
            val item = iterator.next()
            if (owner.predicate(item) == owner.sendWhen) {
                nextItem = item
                nextState = 1
                return
            }
        }
        nextState = 0
    }

    override fun next(): T {
        if (nextState == -1) calcNext()
        if (nextState == 0) throw NoSuchElementException()
        val result = nextItem
        nextItem = null
        nextState = -1
        @Suppress("UNCHECKED_CAST")
        return result as T
    }

    override fun hasNext(): Boolean {
        if (nextState == -1) calcNext()
        return nextState == 1
    }
}

/*
 * A lazy window over another sequence: drop and take return narrower windows over the same source
 * without iterating it. Only the iterator walks the source, skipping the items before startIndex
 * on first use.
 */
package app.core

/** The items of [sequence] from index [startIndex] (inclusive) to [endIndex] (exclusive). */
class SliceSequence<T>(
    private val sequence: Sequence<T>,
    private val startIndex: Int,
    private val endIndex: Int
) : Sequence<T>, SequenceOp<T> {

    init {
        require(startIndex >= 0) { "startIndex should be non-negative, but is $startIndex" }
        require(endIndex >= 0) { "endIndex should be non-negative, but is $endIndex" }
        require(endIndex >= startIndex) { "endIndex should be not less than startIndex, but was $endIndex < $startIndex" }
    }

    private val count: Int get() = endIndex - startIndex

    /**
     * With startIndex 2 and endIndex 5 (three items), drop(1) gives the window 3 to 5 and drop(3)
     * gives an empty sequence.
     */
    override fun drop(n: Int): Sequence<T> =
        if (n >= count) NoItemsSequence else SliceSequence(sequence, startIndex + n, endIndex)

    override fun take(n: Int): Sequence<T> =
        if (n >= count) this else SliceSequence(sequence, startIndex, startIndex + n)

    override fun iterator(): Iterator<T> = object : Iterator<T> {
        val iterator = sequence.iterator()
        var position = 0

        // Stops early when the source runs out, so a source shorter than startIndex yields
        // nothing.
        private fun drop() {
            while (position < startIndex && iterator.hasNext()) {
                iterator.next()
                position++
            }
        }

        override fun hasNext(): Boolean {
            drop()
            return position < endIndex && iterator.hasNext()
        }

        override fun next(): T {
            drop()
            if (position >= endIndex) throw NoSuchElementException()
            position++
            return iterator.next()
        }
    }
}

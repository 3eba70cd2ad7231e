/*
 * Sequence whose iterator depends on kind: 0 an array, 1 an iterable, 2 a reader via
 * ReaderLineIterator, 3 a suspend block run as a coroutine, 4 a stored iterator, any other kind a
 * CharSequence via LineSplitIterator. The secondary constructors pick kind 3 for a function and
 * kind 2 for a reader.
 */
package app.core

import java.io.BufferedReader

class MultiSourceSequence(val source: Any, val kind: Int) : Sequence<Any?> {
    constructor(function: Function2<*, *, *>) : this(function as SuspendBlock, 3)

    constructor(reader: BufferedReader) : this(reader, 2)

    /**
     * A source that does not match its kind fails here with a ClassCastException; kind 4 hands
     * back the same iterator every time.
     */
    override fun iterator(): Iterator<Any?> {
        return when (kind) {
            0 -> (source as Array<Any?>).iterator()
            1 -> (source as Iterable<Any?>).iterator()
            2 -> ReaderLineIterator(this)
            3 -> {
                val block = source as SuspendBlock
                val sequenceIterator = BlockIterator(0)
                // The iterator is both the block's receiver and its completion
                sequenceIterator.nextStep = CoroutineFactory.createUnintercepted(
                    block as Function2<*, *, *>,
                    sequenceIterator,
                    sequenceIterator
                )
                sequenceIterator
            }
            4 -> source as Iterator<Any?>
            else -> LineSplitIterator(source as CharSequence)
        }
    }
}

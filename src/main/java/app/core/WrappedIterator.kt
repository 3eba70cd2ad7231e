/*
 * Three read-only iterator adapters: the first pairs each element with a running index, the second
 * yields at most count elements, and the third skips the first count elements and yields the rest.
 */
package app.core

class WrappedIterator<T>(private val iterator: Iterator<T>) : MutableIterator<IndexedValue<T>>
{
    private var index = 0
    override fun hasNext(): Boolean = iterator.hasNext()
    override fun next(): IndexedValue<T> {
        // After Int.MAX_VALUE elements the index wraps to a negative value, and that overflow is
        // reported instead of returning a wrong index.
        val current = index++
        if (current < 0) CollectionHelpers.throwIndexOverflow()
        return IndexedValue(current, iterator.next())
    }
    override fun remove() { throw UnsupportedOperationException("Operation is not supported for read-only collection") }
}

class LimitedIterator(source: CountedSequence) : MutableIterator<Any?> {
    private var position: Int = source.count
    private val iterator: Iterator<Any?> = source.sequence.iterator()

    /**
     * With count 2 over [a, b, c], this yields a and b, then reports no more elements.
     */
    override fun hasNext(): Boolean = position > 0 && iterator.hasNext()
    override fun next(): Any? {if (position == 0) throw NoSuchElementException(); position--; return iterator.next()}
    override fun remove() { throw UnsupportedOperationException("Operation is not supported for read-only collection") }
}

class SkippingIterator(source: CountedSequence) : Iterator<Any?>
{
    private val iterator: Iterator<Any?> = source.sequence.iterator()
    private var position: Int = source.count

    override fun next(): Any?
    {
        // Skipping happens lazily, on the first hasNext or next call. Once position reaches 0,
        // later calls skip nothing; for example, count 2 over [a, b, c] yields only c.
        while (position > 0 && iterator.hasNext()) {iterator.next(); position--}

        return iterator.next()
    }

    override fun hasNext(): Boolean
    {
        while (position > 0 && iterator.hasNext()) {iterator.next(); position--}

        return iterator.hasNext()
    }
}

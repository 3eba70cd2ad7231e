/*
 * Lazily applies sequence.transformer to each source element on next().
 */
package app.core

class MappingIterator<T, R>(val sequence: MappedFlow<T, R>) : Iterator<R> {
    val iterator: Iterator<T> = sequence.source.iterator()
    override fun hasNext() = iterator.hasNext()
    override fun next(): R = sequence.transformer(iterator.next())
}

/*
 * Sequence view of a source sequence; iteration is delegated to FilteredSequenceIterator.
 */
package app.core

class FilteredSequence<T>(
    val sequence: Sequence<T>,
    val sendWhen: Boolean,
    val predicate: (T) -> Boolean
) : Sequence<T> {
    override fun iterator(): Iterator<T> = FilteredSequenceIterator(this)
}

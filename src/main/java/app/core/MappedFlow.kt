package app.core

/**
 * A sequence that hands out each element of [source] passed through [transformer], lazily, as its
 * [MappingIterator] reaches it.
 */
class MappedFlow<T, R>(
    val source: Sequence<T>,
    val transformer: (T) -> R
) : Sequence<R> {
    override fun iterator(): Iterator<R> = MappingIterator(this)
}

package app.core

/** The sequence with no items; drop and take of it give itself. */
object NoItemsSequence : Sequence<Nothing>, SequenceOp<Nothing> {
    override fun iterator(): Iterator<Nothing> = emptyList<Nothing>().iterator()
    override fun drop(n: Int): Sequence<Nothing> = NoItemsSequence
    override fun take(n: Int): Sequence<Nothing> = NoItemsSequence
}

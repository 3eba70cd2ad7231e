package app.core

/** A sequence that can fold a further drop or take into itself. */
interface SequenceOp<T> : Sequence<T> {
    fun drop(n: Int): Sequence<T>
    fun take(n: Int): Sequence<T>
}

package app.core

/**
 * A growable buffer of elements [E] that gives them out as an array [A] ([toArray]) of exactly
 * [position] elements. [DoubleList] is one, under the name PrimitiveArrayBuilder.
 */
abstract class PositionedArrayBuilder<E, A> {
    /** The number of elements written so far. */
    abstract fun position(): Int

    /** Grows the buffer so it holds at least [i] elements. */
    abstract fun ensureCapacity(i: Int)

    abstract fun toArray(): A
}

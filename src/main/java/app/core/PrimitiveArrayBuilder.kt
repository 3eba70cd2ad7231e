package app.core

/**
 * A growable buffer of primitive elements that [build]s an array of type [A] holding exactly
 * [size] elements.
 */
abstract class PrimitiveArrayBuilder<A> {
    /** The number of elements written so far. */
    abstract fun size(): Int

    /** Grows the buffer so it holds at least [requiredCapacity] elements. */
    abstract fun ensureCapacity(requiredCapacity: Int = size() + 1)

    abstract fun build(): A
}

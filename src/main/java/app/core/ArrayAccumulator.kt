package app.core

/**
 * A growable buffer that [build]s an array of type [A] holding exactly [position] elements;
 * [position] is also the index the next element goes to.
 */
abstract class ArrayAccumulator<A> {
    @JvmField
    var position: Int = 0

    /** Grows the buffer so it holds at least [requiredCapacity] elements. */
    abstract fun ensureCapacity(requiredCapacity: Int)

    abstract fun build(): A

    companion object {
        /** Makes room in [builder] for one more element. */
        @JvmStatic
        fun ensureCapacity(builder: ArrayAccumulator<*>) = builder.ensureCapacity(builder.position + 1)
    }
}

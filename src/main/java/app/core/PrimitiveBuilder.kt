package app.core

/**
 * A growable buffer of a primitive array being decoded: [getSize] elements are used,
 * [ensureCapacity] grows the buffer, and [build] gives the finished array of exactly that size.
 */
abstract class PrimitiveBuilder {
    abstract fun getSize(): Int

    abstract fun ensureCapacity(i: Int)

    abstract fun build(): Any
}

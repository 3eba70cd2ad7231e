package app.core

/**
 * A [PrimitiveBuilder] whose finished array has the type [A]: [reserve] grows the buffer and
 * [toArray] gives the array.
 */
abstract class ArrayBuilderBase<A> : PrimitiveBuilder() {
    abstract fun reserve(capacity: Int)

    abstract fun toArray(): A

    final override fun ensureCapacity(i: Int) = reserve(i)

    override fun build(): Any = toArray() as Any
}

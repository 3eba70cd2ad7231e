package app.core

/** A [PrimitiveBuilder] of bytes, whose finished array is [toByteArray]. */
abstract class ByteBuilderBase : PrimitiveBuilder() {
    abstract fun toByteArray(): Any

    override fun build(): Any = toByteArray()
}

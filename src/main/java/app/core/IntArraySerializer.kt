/*
 * Encodes and decodes IntArray content one int element at a time. During decoding, elements
 * collect in an IntBufferBuilder.
 */
package app.core

import app.core.ArrayContentCodec as PrimitiveArrayCodec

/**
 * Serializer for [IntArray].
 */
object IntArraySerializer : PrimitiveArrayCodec(IntSerializer) {
    override fun size(content: Any?): Int {
        val it = content as IntArray
        return it.size
    }
    override fun readElement(
        it: StructureDecoder,
        index: Int,
        builder: Any?,
    ) {
        val self = builder as IntBufferBuilder
        val value = it.readInt(descriptor, index)
        ArrayBuilders.grow(self)
        // grow runs before each write; the value is then stored at position, and position moves
        // forward.
        self.buffer[self.position++] = value
    }
    override fun toBuilder(content: Any?): Any {
        val it = content as IntArray
        val builder = IntBufferBuilder()
        builder.buffer = it
        // Setting position to the array's size makes decoded elements append after the existing
        // content.
        builder.position = it.size
        builder.ensureCapacity(10)
        return builder
    }
    override fun empty(): Any = IntArray(0)
    override fun writeContent(
        it: StructureEncoder,
        content: Any?,
        size: Int,
    ) {
        val array = content as IntArray
        // Writes only the first size elements.
        for (i in 0 until size) {
            val descriptor = this.descriptor
            it.writeInt(i, array[i], descriptor)
        }
    }
}

/*
 * Encodes and decodes ULongArray values for kotlinx.serialization through the primitive-array
 * serializer base. Decoded elements are appended one by one to a growable builder. The companion
 * instance uses ULongSerializer for the element descriptor.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.core

import kotlin.ULongArray as UnsignedLongArray
import kotlinx.serialization.KSerializer as ValueSerializer
import kotlinx.serialization.encoding.CompositeDecoder as ElementDecoder
import kotlinx.serialization.encoding.CompositeEncoder as ElementEncoder

/**
 * Serializes arrays of unsigned longs element by element.
 */
class LongArraySerializer(elementSerializer: ValueSerializer<ULong>) : PrimitiveArraySerializerBase<UnsignedLongArray, ULong, UnsignedLongArrayBuilder>(elementSerializer) {
    override fun UnsignedLongArray.collectionSize(): Int = storage.size

    override fun UnsignedLongArray.toBuilder(): UnsignedLongArrayBuilder {
        val builder = UnsignedLongArrayBuilder()
        builder.buffer = storage
        // Putting the position at the end makes elements that are read later append after the
        // existing values instead of overwriting them.
        builder.position = storage.size
        builder.ensureCapacity(10)
        return builder
    }

    override fun empty(): UnsignedLongArray = UnsignedLongArray(LongArray(0))

    override fun writeContent(encoder: ElementEncoder, content: UnsignedLongArray, size: Int) {
        // Each value is written as its raw signed bits. For example, ULong.MAX_VALUE is encoded as
        // -1.
        for (i in 0 until size) encoder.encodeInlineElement(descriptor, i).encodeLong(content.storage[i])
    }

    override fun readElement(decoder: ElementDecoder, index: Int, builder: UnsignedLongArrayBuilder) {
        val element = decoder.decodeInlineElement(descriptor, index).decodeLong()
        // Growing the buffer first keeps position inside it. Elements land in arrival order; index
        // only selects the descriptor element.
        builder.ensureCapacity()
        builder.buffer[builder.position++] = element
    }

    companion object {
        val instance = LongArraySerializer(ULongSerializer)
    }
}

/*
 * Serializes a ByteArrayHolder as a sequence of inline byte elements, each one encoded or decoded
 * through its own inline element encoder or decoder. Decoding works on a ByteArrayBuilder:
 * toBuilder seeds it with the holder's bytes, and readElement appends one byte per call after
 * making room. The shared instance uses UByteSerializer as its element serializer.
 */
package app.core

import app.core.UntypedElementSerializer as ElementSerializer
import app.core.UntypedArraySerializer as PrimitiveArraySerializerBase
import kotlinx.serialization.encoding.CompositeDecoder as Decoder
import kotlinx.serialization.encoding.CompositeEncoder as Encoder

class ByteArraySerializer(elementSerializer: ElementSerializer?) : PrimitiveArraySerializerBase(elementSerializer) {
    override fun collectionSize(value: Any?): Int {
        return (value as ByteArrayHolder).storage.size
    }

    override fun readElement(decoder: Decoder, index: Int, builder: Any?) {
        val target = builder as ByteArrayBuilder
        val value = decoder.decodeInlineElement(descriptor, index).decodeByte()
        ArrayBuilder.ensureDefaultCapacity(target)
        target.buffer[target.position++] = value
    }

    override fun toBuilder(value: Any?): Any? {
        val storage = (value as ByteArrayHolder).storage
        val builder = ByteArrayBuilder()
        builder.buffer = storage
        // Position starts at the existing length, so decoded bytes are appended after the current
        // contents.
        builder.position = storage.size
        builder.ensureCapacity(10)
        return builder
    }

    override fun empty(): Any {
        return ByteArrayHolder(ByteArray(0))
    }

    override fun writeContent(encoder: Encoder, value: Any?, size: Int) {
        val storage = (value as ByteArrayHolder).storage
        for (i in 0 until size) {
            val elementEncoder = encoder.encodeInlineElement(descriptor, i)
            elementEncoder.encodeByte(storage[i])
        }
    }

    companion object {
        @JvmField
        val instance: ByteArraySerializer = ByteArraySerializer(UByteSerializer.INSTANCE)
    }
}

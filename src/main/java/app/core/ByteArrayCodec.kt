/*
 * Encodes a ByteArray by writing its leading bytes one element at a time. Decodes by appending
 * each decoded byte to a ByteArrayAccumulator.
 */
package app.core

public class ByteArrayCodec(elementSerializer: ElementSerializer<Byte>) : ElementCodec<Byte, ByteArray, ByteArrayAccumulator>(elementSerializer) {
    override fun sizeOf(array: ByteArray): Int = array.size

    override fun decodeInto(decoder: ElementDecoder, index: Int, builder: ByteArrayAccumulator) {
        val value = decoder.decodeByteElement(descriptor, index)
        ArrayAccumulator.ensureCapacity(builder)
        // position is the next free slot, and the post-increment moves it past the byte just
        // stored.
        builder.buffer[builder.position++] = value
    }

    override fun toBuilder(value: ByteArray): ByteArrayAccumulator {
        val builder = ByteArrayAccumulator()
        builder.buffer = value
        // Starting position at the array's length makes later decoded bytes append after the
        // existing contents.
        builder.position = value.size
        builder.ensureCapacity(10)
        return builder
    }

    override fun createEmptyBuilder(): ByteArray {
        return ByteArray(0)
    }

    override fun encodeInto(encoder: ElementEncoder, value: ByteArray, size: Int) {
        for (index in 0..<size) {
            encoder.encodeByteElement(descriptor, index, value[index])
        }
    }

    public companion object {
        @JvmField
        public val Instance: ByteArrayCodec = ByteArrayCodec(ByteSerializers.serializer)
    }
}

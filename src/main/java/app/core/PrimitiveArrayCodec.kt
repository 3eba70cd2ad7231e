package app.core

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.listSerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * Serializer of a primitive array type A whose elements (E) are read into a growable builder B and
 * written element by element. The array is a list of its elements named "<element name>Array".
 */
@OptIn(kotlinx.serialization.ExperimentalSerializationApi::class)
abstract class PrimitiveArrayCodec<E, A, B : PrimitiveArrayCodec.Builder<A>>(
    elementSerializer: KSerializer<E>
) : KSerializer<A> {

    /** A growable buffer that [build]s an array of exactly [position] elements. */
    abstract class Builder<A> {
        @JvmField
        var position: Int = 0

        abstract fun reserve(requiredCapacity: Int = position + 1)

        abstract fun build(): A
    }

    final override val descriptor: SerialDescriptor =
        ArrayDescriptor(elementSerializer.descriptor.serialName + "Array", elementSerializer.descriptor)

    abstract fun sizeOf(value: A): Int

    abstract fun builderFrom(value: A): B

    abstract fun createEmpty(): A

    abstract fun encodeElements(encoder: CompositeEncoder, content: A, size: Int)

    abstract fun decodeElementInto(decoder: CompositeDecoder, index: Int, builder: B)

    override fun serialize(encoder: Encoder, value: A) {
        val size = sizeOf(value)
        val composite = encoder.beginCollection(descriptor, size)
        encodeElements(composite, value, size)
        composite.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): A {
        val builder = builderFrom(createEmpty())
        val composite = decoder.beginStructure(descriptor)
        if (composite.decodeSequentially()) {
            val size = composite.decodeCollectionSize(descriptor)
            builder.reserve(size)
            for (index in 0 until size) decodeElementInto(composite, index, builder)
        } else {
            while (true) {
                val index = composite.decodeElementIndex(descriptor)
                if (index == CompositeDecoder.DECODE_DONE) break
                decodeElementInto(composite, index, builder)
            }
        }
        composite.endStructure(descriptor)
        return builder.build()
    }

    /** A list descriptor under the array's own serial name. */
    @OptIn(kotlinx.serialization.SealedSerializationApi::class)
    private class ArrayDescriptor(
        override val serialName: String,
        element: SerialDescriptor
    ) : SerialDescriptor by listSerialDescriptor(element) {
        override fun toString(): String = "$serialName(${getElementDescriptor(0)})"
    }
}

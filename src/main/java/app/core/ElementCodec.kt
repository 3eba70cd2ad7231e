package app.core

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.listSerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * Serializer of a primitive array type [A] whose elements ([E]) are decoded into a growable
 * [ArrayAccumulator] ([B]) and encoded element by element. The array is a list of its elements
 * named "<element name>Array".
 */
@OptIn(kotlinx.serialization.ExperimentalSerializationApi::class)
abstract class ElementCodec<E, A, B : ArrayAccumulator<A>>(
    elementSerializer: KSerializer<E>
) : KSerializer<A> {

    final override val descriptor: SerialDescriptor =
        ArrayDescriptor(elementSerializer.descriptor.serialName + "Array", elementSerializer.descriptor)

    abstract fun sizeOf(array: A): Int

    /** A builder holding the elements of [value], ready for more. */
    abstract fun toBuilder(value: A): B

    /** The array with no elements. */
    abstract fun createEmptyBuilder(): A

    abstract fun encodeInto(encoder: ElementEncoder, value: A, size: Int)

    abstract fun decodeInto(decoder: ElementDecoder, index: Int, builder: B)

    override fun serialize(encoder: Encoder, value: A) {
        val size = sizeOf(value)
        val composite = encoder.beginCollection(descriptor, size)
        encodeInto(composite, value, size)
        composite.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): A {
        val builder = toBuilder(createEmptyBuilder())
        val composite = decoder.beginStructure(descriptor)
        if (composite.decodeSequentially()) {
            val size = composite.decodeCollectionSize(descriptor)
            builder.ensureCapacity(size)
            for (index in 0 until size) decodeInto(composite, index, builder)
        } else {
            while (true) {
                val index = composite.decodeElementIndex(descriptor)
                if (index == CompositeDecoder.DECODE_DONE) break
                decodeInto(composite, index, builder)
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

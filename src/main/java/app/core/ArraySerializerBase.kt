package app.core

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.listSerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * Serializer of a primitive array type [A] whose elements ([E]) are read into a growable
 * [PositionedArrayBuilder] ([B]) and written element by element; [DoubleArraySerializer] extends
 * it under the name PrimitiveArraySerializerBase. The array is a list of its elements named
 * "<element name>Array".
 */
@OptIn(kotlinx.serialization.ExperimentalSerializationApi::class)
abstract class ArraySerializerBase<A, E, B : PositionedArrayBuilder<E, A>>(
    elementSerializer: KSerializer<E>
) : KSerializer<A> {

    final override val descriptor: SerialDescriptor =
        ArrayDescriptor(elementSerializer.descriptor.serialName + "Array", elementSerializer.descriptor)

    abstract fun size(collection: A): Int

    /** A builder holding the elements of [collection], ready for more. */
    abstract fun toBuilder(collection: A): B

    abstract fun empty(): A

    abstract fun writeContent(encoder: ElementEncoder, content: A, size: Int)

    abstract fun readElement(decoder: ElementDecoder, index: Int, builder: B)

    /** Makes room in [builder] for one more element. */
    protected fun ensureDefaultCapacity(builder: B) = builder.ensureCapacity(builder.position() + 1)

    override fun serialize(encoder: Encoder, value: A) {
        val size = size(value)
        val composite = encoder.beginCollection(descriptor, size)
        writeContent(composite, value, size)
        composite.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): A {
        val builder = toBuilder(empty())
        val composite = decoder.beginStructure(descriptor)
        if (composite.decodeSequentially()) {
            val size = composite.decodeCollectionSize(descriptor)
            builder.ensureCapacity(size)
            for (index in 0 until size) readElement(composite, index, builder)
        } else {
            while (true) {
                val index = composite.decodeElementIndex(descriptor)
                if (index == CompositeDecoder.DECODE_DONE) break
                readElement(composite, index, builder)
            }
        }
        composite.endStructure(descriptor)
        return builder.toArray()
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

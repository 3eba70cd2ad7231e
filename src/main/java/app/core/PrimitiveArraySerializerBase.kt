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
abstract class PrimitiveArraySerializerBase<A, E, B : PrimitiveArraySerializerBase.Builder<A>>(
    elementSerializer: KSerializer<E>
) : KSerializer<A> {

    /** A growable buffer that [build]s an array of exactly [position] elements. */
    abstract class Builder<A> {
        @JvmField
        var position: Int = 0

        abstract fun ensureCapacity(requiredCapacity: Int = position + 1)

        abstract fun build(): A
    }

    final override val descriptor: SerialDescriptor =
        ArrayDescriptor(elementSerializer.descriptor.serialName + "Array", elementSerializer.descriptor)

    abstract fun A.collectionSize(): Int

    abstract fun A.toBuilder(): B

    abstract fun empty(): A

    abstract fun writeContent(encoder: CompositeEncoder, content: A, size: Int)

    abstract fun readElement(decoder: CompositeDecoder, index: Int, builder: B)

    override fun serialize(encoder: Encoder, value: A) {
        val size = value.collectionSize()
        val composite = encoder.beginCollection(descriptor, size)
        writeContent(composite, value, size)
        composite.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): A {
        val builder = empty().toBuilder()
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

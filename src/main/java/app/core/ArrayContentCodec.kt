package app.core

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.listSerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * Serializer of a primitive array handled as untyped values: the array is a list of its elements
 * named "<element name>Array", read into a growable [Builder] and written element by element.
 */
@OptIn(kotlinx.serialization.ExperimentalSerializationApi::class)
abstract class ArrayContentCodec(elementSerializer: KSerializer<*>) : KSerializer<Any?> {

    /** A growable buffer that [build]s an array of exactly [position] elements. */
    abstract class Builder {
        @JvmField
        var position: Int = 0

        abstract fun ensureCapacity(requiredCapacity: Int)

        abstract fun build(): Any
    }

    final override val descriptor: SerialDescriptor =
        ArrayDescriptor(elementSerializer.descriptor.serialName + "Array", elementSerializer.descriptor)

    abstract fun size(content: Any?): Int

    abstract fun readElement(it: StructureDecoder, index: Int, builder: Any?)

    abstract fun toBuilder(content: Any?): Any

    abstract fun empty(): Any

    abstract fun writeContent(it: StructureEncoder, content: Any?, size: Int)

    override fun serialize(encoder: Encoder, value: Any?) {
        val size = size(value)
        val composite = encoder.beginCollection(descriptor, size)
        writeContent(composite, value, size)
        composite.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): Any? {
        val builder = toBuilder(empty()) as Builder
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

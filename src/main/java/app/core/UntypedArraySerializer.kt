package app.core

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.listSerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * Serializer of a primitive array held in a wrapper (a UByteArray's bytes in a [ByteArrayHolder]),
 * without type parameters: the array is a list of its elements named "<element name>Array",
 * written element by element and read into a growable builder.
 */
@OptIn(kotlinx.serialization.ExperimentalSerializationApi::class)
abstract class UntypedArraySerializer(elementSerializer: UntypedElementSerializer?) : KSerializer<Any?> {

    final override val descriptor: SerialDescriptor = requireNotNull(elementSerializer).descriptor.let {
        ArrayDescriptor(it.serialName + "Array", it)
    }

    abstract fun collectionSize(value: Any?): Int

    abstract fun readElement(decoder: CompositeDecoder, index: Int, builder: Any?)

    abstract fun toBuilder(value: Any?): Any?

    abstract fun empty(): Any

    abstract fun writeContent(encoder: CompositeEncoder, value: Any?, size: Int)

    /** The array the [builder] holds, trimmed to what was read, in its wrapper. */
    open fun build(builder: Any?): Any? = when (builder) {
        is ByteArrayBuilder -> ByteArrayHolder(builder.toByteArray() as ByteArray)
        else -> builder
    }

    override fun serialize(encoder: Encoder, value: Any?) {
        val size = collectionSize(value)
        val composite = encoder.beginCollection(descriptor, size)
        writeContent(composite, value, size)
        composite.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): Any? {
        val builder = toBuilder(empty())
        val composite = decoder.beginStructure(descriptor)
        if (composite.decodeSequentially()) {
            val size = composite.decodeCollectionSize(descriptor)
            for (index in 0 until size) readElement(composite, index, builder)
        } else {
            while (true) {
                val index = composite.decodeElementIndex(descriptor)
                if (index == CompositeDecoder.DECODE_DONE) break
                readElement(composite, index, builder)
            }
        }
        composite.endStructure(descriptor)
        return build(builder)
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

/** A serializer of an array's elements, whatever their type. */
typealias UntypedElementSerializer = KSerializer<*>

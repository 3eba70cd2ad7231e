/*
 * Converts a Triple to and from a three-element structure. Serializing writes elements 0, 1 and 2
 * in that order with the first, second and third serializers. Deserializing accepts the elements
 * in whatever order the decoder reports them and fails if any is absent. A private sentinel tells
 * an element that was never read apart from one that decoded to null.
 */
package app.core

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.SerializationException

/**
 * Serializes a Triple as a structure of elements "first", "second" and "third".
 */
class TripleValueSerializer<A, B, C>(
    val first: KSerializer<A>,
    val second: KSerializer<B>,
    val third: KSerializer<C>,
) : KSerializer<Triple<A, B, C>> {
    /**
     * MultiLambda kind 14 fills the class descriptor builder; the methods below address its
     * elements only by index 0, 1 and 2.
     */
    override val descriptor: SerialDescriptor =
        buildClassSerialDescriptor("kotlin.Triple") { MultiLambda(this@TripleValueSerializer, 14).invoke(this) }

    override fun serialize(encoder: Encoder, value: Triple<A, B, C>) {
        val structure = encoder.beginStructure(descriptor)
        structure.encodeSerializableElement(descriptor, 0, first, value.first)
        structure.encodeSerializableElement(descriptor, 1, second, value.second)
        structure.encodeSerializableElement(descriptor, 2, third, value.third)
        structure.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): Triple<A, B, C> {
        val structure = decoder.beginStructure(descriptor)
        // NONE, not null, means "not read yet", so a null element still decodes: if first is read
        // as null, a is null rather than NONE, and the check after the loop passes.
        var a: Any? = NONE
        var b: Any? = NONE
        var c: Any? = NONE
        while (true) {
            // The loop reads until DECODE_DONE. If an index repeats, its later value replaces the
            // earlier one, and any index outside 0..2 throws.
            when (val index = structure.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> break
                0 -> a = structure.decodeSerializableElement(descriptor, 0, first)
                1 -> b = structure.decodeSerializableElement(descriptor, 1, second)
                2 -> c = structure.decodeSerializableElement(descriptor, 2, third)
                else -> throw SerializationException("Unexpected index $index")
            }
        }
        structure.endStructure(descriptor)
        // These checks run after the structure is closed and name the first missing element,
        // checked in the order first, second, third.
        if (a === NONE) throw SerializationException("Element 'first' is missing")
        if (b === NONE) throw SerializationException("Element 'second' is missing")
        if (c === NONE) throw SerializationException("Element 'third' is missing")
        // Each value came from its own element serializer, so the casts match A, B and C.
        @Suppress("UNCHECKED_CAST")
        return Triple(a as A, b as B, c as C)
    }

    private companion object {
        /**
         * The sentinel is compared only by identity (===), so no decoded value can equal it.
         */
        val NONE = Any()
    }
}

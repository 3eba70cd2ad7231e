/*
 * Writes an enum as the position of its constant in values and reads it back by that position.
 * Either direction throws a SerializationException on a constant missing from the array or an
 * index outside it.
 */
package app.core

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * Serializer of an enum by the index of its constant in [values]; its descriptor has one element
 * per constant, in that order.
 */
class EnumTypeSerializer(serialName: String, val values: Array<out Enum<*>>) : KSerializer<Enum<*>> {

    /**
     * The descriptor is built on first use, including inside the error messages below, and then
     * reused.
     */
    override val descriptor: SerialDescriptor by lazy {
        DispatchLambda(8, this, serialName).invoke() as SerialDescriptor
    }

    override fun serialize(encoder: Encoder, value: Enum<*>) {
        // With values A, B and C, the value C is written as 2. A constant not in the array gives
        // -1.
        val index = values.indexOf(value)
        if (index == -1) {
            throw SerializationException(
                "$value is not a valid enum ${descriptor.serialName}, must be one of ${values.contentToString()}"
            )
        }
        encoder.encodeEnum(descriptor, index)
    }

    override fun deserialize(decoder: Decoder): Enum<*> {
        val index = decoder.decodeEnum(descriptor)
        // A decoded index of 3 against three values is out of range and throws, instead of failing
        // on the array read.
        if (index !in values.indices) {
            throw SerializationException(
                "$index is not among valid ${descriptor.serialName} enum values, values size is ${values.size}"
            )
        }
        return values[index]
    }
}

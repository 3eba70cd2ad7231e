/*
 * Serializer that answers only structural queries. childSerializers reports elementSerializer as
 * its single child and typeParametersSerializers reports none, while descriptor, serialize and
 * deserialize each throw IllegalStateException with the message unsupported. The file-level
 * suppressions give access to the library's internal serializer interface and empty array.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package app.core

import kotlinx.serialization.descriptors.SerialDescriptor as SerialShape
import kotlinx.serialization.encoding.Decoder as ValueDecoder
import kotlinx.serialization.encoding.Encoder as ValueEncoder
import kotlinx.serialization.internal.GeneratedSerializer as SerializerInterface
import kotlinx.serialization.internal.EMPTY_SERIALIZER_ARRAY

public class UnsupportedSerializer(
    public val elementSerializer: ValueSerializer<*>
) : SerializerInterface<Any> {
    override fun childSerializers(): Array<ValueSerializer<Any>> {
        val array = arrayOf(elementSerializer)
        return array as Array<ValueSerializer<Any>>
    }

    override fun typeParametersSerializers(): Array<ValueSerializer<Any>> {
        return EMPTY_SERIALIZER_ARRAY as Array<ValueSerializer<Any>>
    }

    override fun deserialize(decoder: ValueDecoder): Any {
        throw IllegalStateException("unsupported")
    }

    override val descriptor: SerialShape
        get() {
            throw IllegalStateException("unsupported")
        }

    override fun serialize(encoder: ValueEncoder, value: Any) {
        throw IllegalStateException("unsupported")
    }

}

/**
 * The type parameter is ignored, so ValueSerializer<Any> is just KSerializer<*> and the array
 * casts above are unchecked.
 */
private typealias ValueSerializer<T> = kotlinx.serialization.KSerializer<*>

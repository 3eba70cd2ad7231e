/*
 * Serializes Kotlin Short values for kotlinx.serialization as a primitive SHORT descriptor named
 * kotlin.Short. Each value is passed straight to the format's encodeShort and read back with
 * decodeShort, with no conversion.
 */
package app.core

import kotlinx.serialization.KSerializer as ValueSerializer
import kotlinx.serialization.descriptors.PrimitiveKind as PrimitiveTypeKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor as PrimitiveDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor as TypeDescriptor
import kotlinx.serialization.encoding.Decoder as ValueDecoder
import kotlinx.serialization.encoding.Encoder as Encoder2

object ShortSerializer : ValueSerializer<Short> {
    override val descriptor: TypeDescriptor = PrimitiveDescriptor(
        "kotlin.Short",
        PrimitiveTypeKind.SHORT
    )

    override fun deserialize(decoder: ValueDecoder): Short {
        return decoder.decodeShort()
    }

    override fun serialize(encoder: Encoder2, value: Short) {
        encoder.encodeShort(value)
    }
}

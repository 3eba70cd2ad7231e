package app.core

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.descriptors.PrimitiveKind
import x.tf0

object IntSerializer : KSerializer<Int> {
    /**
     * Named kotlin.Int; the value is written as a bare int with no wrapper.
     */
    override val descriptor: SerialDescriptor =
        tf0("kotlin.Int", PrimitiveKind.INT)

    override fun deserialize(decoder: Decoder): Int = decoder.decodeInt()

    override fun serialize(encoder: Encoder, value: Int) = encoder.encodeInt(value)
}

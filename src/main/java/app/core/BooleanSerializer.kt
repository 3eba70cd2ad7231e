/*
 * Serializes a Kotlin Boolean as a primitive boolean, passing the value straight to the encoder or
 * back from the decoder with no conversion.
 */
package app.core

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder as Encoder2

object BooleanSerializer : KSerializer<Boolean> {
    /**
     * Built once and shared, so descriptor returns this same instance on every read, with serial
     * name kotlin.Boolean and kind BOOLEAN.
     */
    @JvmField
    val booleanDescriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("kotlin.Boolean", PrimitiveKind.BOOLEAN)

    override val descriptor: SerialDescriptor
        get() = booleanDescriptor


    override fun deserialize(decoder: Decoder): Boolean {
        return decoder.decodeBoolean()
    }

    override fun serialize(encoder: Encoder2, value: Boolean) {
        encoder.encodeBoolean(value)
    }
}

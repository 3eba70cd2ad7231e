/*
 * Serializes `Int` values by passing them straight to the encoder's and decoder's int primitives,
 * under a descriptor that `tf0` builds with the serial name `kotlin.Int`.
 */
package app.core

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import app.core.qf0
import app.core.tf0

object IntSerializer : KSerializer<Int> {
    override val descriptor: SerialDescriptor =
        tf0("kotlin.Int", qf0.m)

    override fun deserialize(decoder: Decoder): Int = decoder.decodeInt()

    override fun serialize(encoder: Encoder, value: Int) = encoder.encodeInt(value)
}

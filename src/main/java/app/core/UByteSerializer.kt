/*
 * kotlinx.serialization serializer that writes a UByte as an inline value over a signed Byte. The
 * file-level suppressions and opt-in permit use of the internal InlinePrimitiveDescriptor.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package app.core

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.InlinePrimitiveDescriptor

object UByteSerializer : KSerializer<UByte> {
    /** This serializer, under the name Java callers use for an object's instance. */
    val INSTANCE: UByteSerializer
        get() = this

    override val descriptor: SerialDescriptor = InlinePrimitiveDescriptor("kotlin.UByte", Byte.serializer())

    override fun deserialize(decoder: Decoder): UByte {
        // toUByte reverses the wrap, e.g. a decoded -56 becomes 200.
        return decoder.decodeInline(descriptor).decodeByte().toUByte()
    }

    override fun serialize(encoder: Encoder, value: UByte) {
        // Values above 127 wrap to negative bytes, e.g. 200 becomes -56.
        val byteValue: Byte = value.toByte()
        encoder.encodeInline(descriptor).encodeByte(byteValue)
    }
}

/*
 * Serializes ULong as an inline value over the Long serializer, so formats see a plain signed
 * long. The file-level suppressions and opt-in are what allow use of the internal
 * InlinePrimitiveDescriptor.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package app.core

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.InlinePrimitiveDescriptor as inlineDescriptor

object ULongSerializer : KSerializer<ULong> {
    override val descriptor: SerialDescriptor =
        inlineDescriptor("kotlin.ULong", Long.Companion.serializer())

    /**
     * The bits are kept, not the numeric value: ULong.MAX_VALUE is written as -1, and deserialize
     * turns -1 back into ULong.MAX_VALUE.
     */
    override fun serialize(encoder: Encoder, value: ULong) = encoder.encodeInline(descriptor).encodeLong(value.toLong())
    override fun deserialize(decoder: Decoder): ULong = decoder.decodeInline(descriptor).decodeLong().toULong()
}

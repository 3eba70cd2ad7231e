/*
 * Serializes kotlin.UInt as an inline value over an Int. The descriptor names it kotlin.UInt and
 * builds it on the Int serializer, and both directions pass the same 32 bits through encodeInt and
 * decodeInt.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package app.core

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder as Encoder2
import kotlinx.serialization.internal.InlinePrimitiveDescriptor
import kotlin.UInt as ClassKindA

object UIntSerializer : KSerializer<ClassKindA> {
    override val descriptor: SerialDescriptor =
        InlinePrimitiveDescriptor("kotlin.UInt", IntSerializer)

    override fun serialize(encoder: Encoder2, value: ClassKindA) {
        encoder.encodeInline(descriptor).encodeInt(value.value)
    }

    override fun deserialize(decoder: Decoder): ClassKindA {
        return ClassKindA(decoder.decodeInline(descriptor).decodeInt())
    }

    /**
     * toInt keeps the bits, so UInt 4294967295 is written as Int -1 and read back as 4294967295.
     */
    private val ClassKindA.value: Int get() = toInt()
}

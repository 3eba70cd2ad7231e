/*
 * Serializes a single Char as a primitive value described as "kotlin.Char" of kind CHAR. Encoding
 * and decoding go straight to the encoder's and decoder's own char methods, so each format decides
 * how a char is written.
 */
package app.core

import kotlinx.serialization.KSerializer as TypeSerializer
import kotlinx.serialization.descriptors.PrimitiveKind as PrimitiveTypeKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor as PrimitiveDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor as TypeDescriptor
import kotlinx.serialization.encoding.Decoder as ValueDecoder
import kotlinx.serialization.encoding.Encoder as ValueEncoder

object CharSerializer : TypeSerializer<Char> {

    override val descriptor: TypeDescriptor = PrimitiveDescriptor("kotlin.Char", PrimitiveTypeKind.CHAR)

    override fun deserialize(decoder: ValueDecoder): Char = decoder.decodeChar()

    override fun serialize(encoder: ValueEncoder, value: Char) {
        encoder.encodeChar(value)
    }

}

/*
 * Serializes Unit by forwarding the descriptor, decoding and encoding to a singleton serializer
 * named "kotlin.Unit". The file-level suppressions let it use that internal class.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PROPERTY_TYPE")

package app.core

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder as Encoder2
import kotlinx.serialization.internal.ObjectSerializer as SingletonSerializer

object UnitSerializer : KSerializer<Unit> {
    val delegate = SingletonSerializer("kotlin.Unit", Unit)

    override val descriptor: SerialDescriptor
        get() = delegate.descriptor

    /**
     * Decoding still consumes Unit's encoded form from the decoder, even though no value is
     * returned.
     */
    override fun deserialize(decoder: Decoder) {
        delegate.deserialize(decoder)
    }

    override fun serialize(encoder: Encoder2, value: Unit) {
        delegate.serialize(encoder, value)
    }
}

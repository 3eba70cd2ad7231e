package x

import kotlinx.serialization.descriptors.PrimitiveKind

/**
 * Serializer for a plain Long whose descriptor is named "kotlin.Long".
 */
object LX : iT<Long> {
    override fun deserialize(decoder: Ks): Long {
        return decoder.decodeLong()
    }

    override val descriptor: Ep0 = tf0("kotlin.Long", PrimitiveKind.LONG)

    override fun serialize(encoder: Vx, value: Long) {
        encoder.encodeLong(value)
    }
}

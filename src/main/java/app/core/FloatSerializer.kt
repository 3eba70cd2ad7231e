package app.core

import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.encoding.Encoder as Encoder2
import x.Ep0
import x.Ks
import x.iT
import x.tf0

object FloatSerializer  : iT<Float> {
    override val descriptor: Ep0 = tf0("kotlin.Float", PrimitiveKind.FLOAT)

    /**
     * Passes the value straight to the encoder's float primitive, with no conversion.
     */
    override fun serialize(encoder: Encoder2, value: Float) {
        encoder.encodeFloat(value)
    }

    override fun deserialize(decoder: Ks): Float {
        return decoder.decodeFloat()
    }
}

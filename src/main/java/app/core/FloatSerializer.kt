/*
 * Writes Float values with the encoder's encodeFloat and reads them back through the decoder's n
 * method, using a descriptor named kotlin.Float.
 */
package app.core

import kotlinx.serialization.encoding.Encoder as Encoder2
import x.n

object FloatSerializer  : iT<Float> {
    override val descriptor: Ep0 = tf0("kotlin.Float", qf0.l)

    override fun serialize(encoder: Encoder2, value: Float) {
        encoder.encodeFloat(value)
    }

    override fun deserialize(decoder: Ks): Float {
        return decoder.n()
    }
}

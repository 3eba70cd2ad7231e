/*
 * A serializer for Long values whose descriptor is named kotlin.Long.
 */
package x

object LX : iT<Long> {
    override fun deserialize(decoder: Ks): Long {
        return decoder.i()
    }

    override val descriptor: Ep0 = tf0("kotlin.Long", qf0.n)

    override fun serialize(encoder: Vx, value: Long) {
        encoder.p(value)
    }
}

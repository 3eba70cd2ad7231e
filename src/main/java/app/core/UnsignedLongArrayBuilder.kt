@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.core

/**
 * Growable buffer of unsigned longs (kept as their raw Long bits) for [LongArraySerializer]:
 * [buffer] holds [position] elements and grows at least twice over when it is too small.
 */
class UnsignedLongArrayBuilder : PrimitiveArraySerializerBase.Builder<ULongArray>() {
    @JvmField
    var buffer: LongArray = LongArray(10)

    override fun ensureCapacity(requiredCapacity: Int) {
        if (buffer.size < requiredCapacity) {
            buffer = buffer.copyOf(requiredCapacity.coerceAtLeast(buffer.size * 2))
        }
    }

    override fun build(): ULongArray = ULongArray(buffer.copyOf(position))
}

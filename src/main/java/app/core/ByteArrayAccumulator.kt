package app.core

/** The growable byte buffer of [ByteArrayCodec]: [buffer] holds [position] bytes. */
class ByteArrayAccumulator : ArrayAccumulator<ByteArray>() {
    @JvmField
    var buffer: ByteArray = ByteArray(10)

    /** Grows to the larger of [requiredCapacity] and twice the current size. */
    override fun ensureCapacity(requiredCapacity: Int) {
        if (buffer.size < requiredCapacity) {
            buffer = buffer.copyOf(requiredCapacity.coerceAtLeast(buffer.size * 2))
        }
    }

    override fun build(): ByteArray = buffer.copyOf(position)
}

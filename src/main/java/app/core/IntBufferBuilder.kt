package app.core

/** Builds an IntArray: [buffer] holds the ints, the first [position] of them written. */
class IntBufferBuilder : ArrayContentCodec.Builder() {
    @JvmField
    var buffer: IntArray = IntArray(0)

    override fun ensureCapacity(requiredCapacity: Int) {
        if (buffer.size < requiredCapacity) {
            buffer = buffer.copyOf(maxOf(requiredCapacity, buffer.size * 2))
        }
    }

    override fun build(): Any = buffer.copyOf(position)
}

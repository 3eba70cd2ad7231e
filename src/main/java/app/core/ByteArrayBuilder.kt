/*
 * Growable byte buffer whose capacity grows on demand and whose output is a copy trimmed to the
 * bytes actually used.
 */
package app.core

import app.core.ByteBuilderBase as ArrayBuilderBase

class ByteArrayBuilder : ArrayBuilderBase() {
    /**
     * Must be assigned before ensureCapacity or toByteArray runs, or the lateinit access throws.
     */
    lateinit var buffer: ByteArray

    @JvmField
    var size: Int = 0

    override fun getSize(): Int = size

    override fun ensureCapacity(minCapacity: Int) {
        if (buffer.size < minCapacity)
            // Grows by at least doubling: a buffer of 8 asked for 20 becomes max(16, 20) = 20,
            // while one asked for 9 becomes 16.
            buffer = buffer.copyOf(
                maxOf(
                    buffer.size * 2,
                    minCapacity
                )
            )
    }

    override fun toByteArray(): Any = buffer.copyOf(size)
}

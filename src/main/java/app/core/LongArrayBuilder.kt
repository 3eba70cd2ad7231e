/*
 * Collects longs into a backing array that grows on demand and builds a result trimmed to the
 * filled size. storage is lateinit, so it must be assigned before ensureCapacity or build runs.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.core

import java.util.Arrays

/**
 *  long数组建造器
 */
class LongArrayBuilder : PrimitiveArrayBuilder<LongArrayResult>() {

    lateinit var storage: LongArray
    var size: Int = 0

    override fun size(): Int {
        return size
    }

    override fun ensureCapacity(i: Int) {
        if (storage.size < i) {
            // Growth is the larger of the request and double the capacity. Example: capacity 4
            // with a request for 5 grows to 8; a request for 20 grows to 20.
            val newSize = storage.size * 2
            var newCapacity = i
            if (newCapacity < newSize) {
                newCapacity = newSize
            }
            storage = Arrays.copyOf(storage, newCapacity)
        }
    }

    override fun build(): LongArrayResult {
        // The result is a copy cut to size, so later writes to storage do not reach it.
        val a = Arrays.copyOf(storage, size)
        return LongArrayResult(a)
    }
}

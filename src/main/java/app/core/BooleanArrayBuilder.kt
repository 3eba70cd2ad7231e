/*
 * Collects booleans into a buffer that only grows; position counts the filled slots, so build
 * copies just those and size reports them.
 */
package app.core

class BooleanArrayBuilder : PrimitiveArrayBuilder<BooleanArray>() {
    lateinit var buffer: BooleanArray
    var position = 0

    override fun build(): BooleanArray {
        return buffer.copyOf(position)
    }

    override fun ensureCapacity(requiredCapacity: Int) {
        if (buffer.size < requiredCapacity) {
            // Growth takes the larger of double the size and the required size: size 4 needing 5
            // grows to 8, while needing 20 grows to 20.
            val doubledSize = buffer.size * 2
            buffer = buffer.copyOf(if (requiredCapacity < doubledSize) doubledSize else requiredCapacity)
        }
    }

    override fun size(): Int {
        return position
    }
}

/*
 * Growable int buffer. build copies only the first size elements into an IntStorage.
 */
package app.core

class IntArrayBuilder : PrimitiveBuilder() {
    lateinit var data: IntArray

    @JvmField
    var size = 0

    override fun getSize(): Int = size

    override fun ensureCapacity(i: Int) {
        val data = data
        if (data.size < i) {
            // Grows to at least double, so data of length 4 asked for 5 becomes length 8.
            val copyOf = data.copyOf(i.coerceAtLeast(data.size * 2))
            this.data = copyOf
        }
    }

    override fun build(): Any = IntStorage(data.copyOf(size))
}

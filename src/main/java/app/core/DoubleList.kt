/*
 * Keeps doubles in values, with count as the filled length that position reports; ensureCapacity
 * grows the array, and toArray copies out only the first count entries.
 */
package app.core

import app.core.PositionedArrayBuilder as PrimitiveArrayBuilder
import java.util.Arrays

public class DoubleList : PrimitiveArrayBuilder<Double, DoubleArray>() {

    public lateinit var values: DoubleArray
    public var count: Int = 0

    override fun ensureCapacity(i: Int) {
        val current = values
        if (current.size < i) {
            val enlarged = current.size * 2
            // The new size is the larger of double the old size and the requested size. Size 4
            // needing 6 grows to 8; size 4 needing 10 grows to 10.
            val d = DoubleArray(if (enlarged < i) i else enlarged)
            System.arraycopy(current, 0, d, 0, current.size)
            values = d
        }
    }

    override fun toArray(): DoubleArray {
        return Arrays.copyOf(values, count)
    }

    override fun position(): Int = count
}

/*
 * Holds a shape and a zeroed float buffer whose length AdEventTools.productOf computes from that
 * shape.
 */
package app.core

class FloatTensor(@JvmField var shape: IntArray) {
    @JvmField
    var data: FloatArray
    @JvmField
    var size: Int = 0

    init {
        size = AdEventTools.productOf(shape)
        data = FloatArray(size)
    }
}

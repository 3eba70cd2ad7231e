/*
 * Gathers static array helpers that delegate to System.arraycopy and java.util.Arrays. The range
 * copies check the end index against the array size before copying, and both constructors pass 0
 * to ArrayOpsBase.
 */
package app.core

import java.util.Arrays

open class ArrayOpsKt : ArrayOpsBase {
    constructor() : super(0)

    constructor(unused: Int) : super(0)

    companion object {
        @JvmStatic
        fun asList(array: Array<Any?>): List<Any?> {
            return array.asList()
        }

        @JvmStatic
        fun copyBytesInto(source: ByteArray, destinationOffset: Int, startIndex: Int, destination: ByteArray, endIndex: Int) {
            // Copies endIndex - startIndex bytes, so copyBytesInto(src, 4, 2, dst, 6) moves
            // src[2..5] into dst[4..7].
            System.arraycopy(source, startIndex, destination, destinationOffset, endIndex - startIndex)
        }

        @JvmStatic
        fun copyInto(source: Array<Any?>, destinationOffset: Int, destination: Array<Any?>, startIndex: Int, endIndex: Int) {
            System.arraycopy(source, startIndex, destination, destinationOffset, endIndex - startIndex)
        }

        @JvmStatic
        fun copyOfByteRange(fromIndex: Int, toIndex: Int, source: ByteArray): ByteArray {
            // Arrays.copyOfRange on its own accepts a toIndex past the end and pads with zeros, so
            // toIndex is checked against the size first.
            ArrayBounds.checkToIndex(toIndex, source.size)
            return Arrays.copyOfRange(source, fromIndex, toIndex)
        }

        @JvmStatic
        fun copyOfRange(array: Array<Any?>, fromIndex: Int, toIndex: Int): Array<Any?> {
            ArrayBounds.checkToIndex(toIndex, array.size)
            return Arrays.copyOfRange(array, fromIndex, toIndex)
        }

        @JvmStatic
        fun fill(array: Array<Any?>, element: Any?, fromIndex: Int, toIndex: Int) {
            Arrays.fill(array, fromIndex, toIndex, element)
        }

        // Fills the whole array with the marker.
        @JvmStatic
        fun fillAll(array: Array<Any?>, marker: FillMarker?) {
            fill(array, marker, 0, array.size)
        }
    }
}

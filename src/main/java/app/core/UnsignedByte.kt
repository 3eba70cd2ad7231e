/*
 * Wraps a byte and orders and prints it as 0..255: byte -1 sorts above 1 and prints "255".
 * Equality uses the raw byte, which agrees with that ordering.
 */
package app.core

class UnsignedByte(val data: Byte) :
    Comparable<UnsignedByte> {

    companion object {}

    override fun compareTo(other: UnsignedByte): Int {
        return (data.toInt() and 255).compareTo(other.data.toInt() and 255)
    }

    override fun equals(other: Any?): Boolean {
        return other is UnsignedByte && data == other.data
    }

    override fun hashCode(): Int {
        return data.hashCode()
    }

    override fun toString(): String {
        return (data.toInt() and 255).toString()
    }
}

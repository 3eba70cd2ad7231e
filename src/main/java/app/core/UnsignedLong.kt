/*
 * Wraps a Long that is read as an unsigned 64-bit value, and compares and prints it as unsigned.
 */
package app.core

@JvmInline
value class UnsignedLong(val data: Long) : Comparable<UnsignedLong> {

    override fun compareTo(other: UnsignedLong): Int {
        // Flipping the sign bit turns unsigned order into signed order, so -1 becomes
        // Long.MAX_VALUE and sorts above 1.
        return (data xor Long.MIN_VALUE).compareTo(other.data xor Long.MIN_VALUE)
    }

    override fun toString(): String {
        if (data >= 0L) {
            return data.toString(10)
        }
        // Unsigned division by ten through the halved value, then correct the remainder
        val radix = 10L
        // For -1, halving gives 9223372036854775807, and /10 then shl 1 gives 1844674407370955160;
        // the remainder is 15, which corrects to 5 with quotient ...161, giving
        // "18446744073709551615".
        var quotient = (data ushr 1) / radix shl 1
        var remainder = data - quotient * radix
        if (remainder >= radix) {
            remainder -= radix
            quotient += 1L
        }
        return quotient.toString(10) + remainder.toString(10)
    }

    companion object
}

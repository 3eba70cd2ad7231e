/*
 * Keeps a polynomial over a ReedSolomonField with leading zeros trimmed in the constructor, so
 * degree and isZero can read the array directly; addOrSubtract lines two arrays up at their
 * constant terms and XORs them.
 */
package app.core

/**
 * A polynomial over a [ReedSolomonField]. coefficients[0] is the leading term; leading zeros are
 * dropped, so the zero polynomial is [0].
 */
class ReedSolomonPoly(val field: ReedSolomonField, coefficients: IntArray) {
    val coefficients: IntArray

    init {
        require(coefficients.isNotEmpty())
        val length = coefficients.size
        if (length > 1 && coefficients[0] == 0) {
            var firstNonZero = 1
            while (firstNonZero < length && coefficients[firstNonZero] == 0) {
                firstNonZero++
            }
            // For example, [0, 0, 3, 1] stops at firstNonZero 2 and keeps [3, 1], while all zeros
            // become [0].
            this.coefficients = if (firstNonZero == length) {
                intArrayOf(0)
            } else {
                coefficients.copyOfRange(firstNonZero, length)
            }
        } else {
            this.coefficients = coefficients
        }
    }

    fun degree(): Int = coefficients.size - 1

    /**
     * This holds only because trimming leaves [0] as the sole array with a zero leading term.
     */
    fun isZero(): Boolean = coefficients[0] == 0

    /** Adding and subtracting are the same in a field of characteristic 2: coefficient-wise XOR. */
    fun addOrSubtract(other: ReedSolomonPoly): ReedSolomonPoly {
        require(field == other.field) { "GenericGFPolys do not have same GenericGF field" }
        if (isZero()) {
            return other
        }
        if (other.isZero()) {
            return this
        }
        var smaller = coefficients
        var larger = other.coefficients
        if (smaller.size > larger.size) {
            val temp = smaller
            smaller = larger
            larger = temp
        }
        val sum = IntArray(larger.size)
        val lengthDiff = larger.size - smaller.size
        // With sizes 4 and 2, lengthDiff is 2: the top two terms are copied, and the bottom two
        // are XORed.
        System.arraycopy(larger, 0, sum, 0, lengthDiff)
        for (i in lengthDiff until larger.size) {
            sum[i] = smaller[i - lengthDiff] xor larger[i]
        }
        // Equal leading terms cancel to zero, and the constructor trims them again.
        return ReedSolomonPoly(field, sum)
    }
}

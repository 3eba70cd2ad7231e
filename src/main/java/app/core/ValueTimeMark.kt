/*
 * Wraps a reading taken from MonotonicClock and measures durations against it in nanoseconds,
 * treating readings of Long.MIN_VALUE and Long.MAX_VALUE as infinite. minus and elapsedNow handle
 * infinite readings first and otherwise take a clamped difference. Equality and hashing use only
 * the reading.
 */
package app.core

internal class ValueTimeMark(val reading: Long) : ComparableMark {
    override fun elapsedNow(): Long = elapsedFrom(reading)

    override fun minus(other: ComparableMark): Long {
        require(other is ValueTimeMark) { "Subtracting or comparing time marks from different time sources is not possible: $this and $other" }
        val otherReading = other.reading
        // A reading of Long.MIN_VALUE or Long.MAX_VALUE stands for an infinite (saturated) value.
        if (((otherReading - 1L) or 1L) == Long.MAX_VALUE) {
            // Two equal infinite readings give zero.
            if (reading == otherReading) {
                return 0L
            }
            return Durations.negate(Helpers.signedInfinity(otherReading))
        }
        // For example, a reading of Long.MAX_VALUE gives MAX_VALUE - 1, whose low bit is 0, and or
        // 1 restores MAX_VALUE, so the test matches.
        if ((1L or (reading - 1L)) == Long.MAX_VALUE) {
            return Helpers.signedInfinity(reading)
        }
        // When both readings are finite, the result is this reading minus the other, clamped.
        return Helpers.clampedDiff(reading, otherReading, TimeUnitScale.NANOSECONDS)
    }

    override fun compareTo(other: ComparableMark): Int = CoroutineUtils.compareTimeMarks(
        this,
        other
    )

    override fun equals(other: Any?): Boolean =
    other is ValueTimeMark && reading == other.reading

    override fun hashCode(): Int = reading.hashCode()

    override fun toString(): String =
    "ValueTimeMark(reading=$reading)"

    private companion object {
        fun elapsedFrom(reading: Long): Long {
            val now = MonotonicClock.read()
            // An infinite reading gives the negated infinity of that reading instead of a clock
            // difference.
            if ((1L or (reading - 1L)) == Long.MAX_VALUE) {
                return Durations.negate(Helpers.signedInfinity(reading))
            }
            return Helpers.clampedDiff(now, reading, TimeUnitScale.NANOSECONDS)
        }
    }
}

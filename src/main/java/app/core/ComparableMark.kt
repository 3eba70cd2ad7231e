package app.core

/**
 * A time mark that can be compared with, and subtracted from, other marks of the same time source.
 * Durations are nanosecond counts (see [Durations]); Long.MAX_VALUE and Long.MIN_VALUE stand for
 * positive and negative infinity.
 */
interface ComparableMark : Comparable<ComparableMark> {
    /** The time passed since this mark was taken. */
    fun elapsedNow(): Long

    /** The time between [other] and this mark. */
    operator fun minus(other: ComparableMark): Long
}

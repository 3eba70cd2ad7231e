package app.core

/**
 * Operations on durations kept as nanosecond counts, where Long.MAX_VALUE and Long.MIN_VALUE are
 * the positive and negative infinities.
 */
object Durations {
    const val INFINITE: Long = Long.MAX_VALUE
    const val NEGATIVE_INFINITE: Long = Long.MIN_VALUE

    fun isInfinite(duration: Long): Boolean = duration == INFINITE || duration == NEGATIVE_INFINITE

    /** The duration with the opposite sign; the infinities swap. */
    fun negate(duration: Long): Long = when (duration) {
        INFINITE -> NEGATIVE_INFINITE
        NEGATIVE_INFINITE -> INFINITE
        else -> -duration
    }
}

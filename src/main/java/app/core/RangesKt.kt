package app.core

public fun Int.until(to: Int): IntRange {
    // to - 1 would overflow at Int.MIN_VALUE, so that case is an empty range. Example: 3.until(6)
    // is 3..5.
    if (to <= Int.MIN_VALUE) return IntRange.EMPTY
    return this .. (to - 1).toInt()
}

public fun IntRange.step(step: Int): IntProgression {
    // Zero and negative steps are rejected.
    if (step <= 0) throw IllegalArgumentException("Step must be positive, was: $step.")
    // Keeps the direction of the receiver, so a descending range stays descending with a negated
    // step.
    return IntProgression.fromClosedRange(first, last, if (this.step > 0) step else -step)
}

/**
 * Ensures that this value lies in the specified range [minimumValue]..[maximumValue].
 *
 * @return this value if it's in the range, or [minimumValue] if this value is less than [minimumValue], or [maximumValue] if this value is greater than [maximumValue].
 */
public fun Long.coerceIn(minimumValue: Long, maximumValue: Long): Long {
    if (minimumValue > maximumValue) throw IllegalArgumentException("Cannot coerce value to an empty range: maximum $maximumValue is less than minimum $minimumValue.")
    if (this < minimumValue) return minimumValue
    if (this > maximumValue) return maximumValue
    return this
}

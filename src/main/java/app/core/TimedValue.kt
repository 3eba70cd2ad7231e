/*
 * Pairs any value with a kotlin Duration and compares by value: two instances are equal only when
 * both value and duration are equal.
 */
package app.core

import kotlin.time.Duration as TimeSpan

class TimedValue(
    val value: Any?,
    val duration: TimeSpan
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        } else if (other !is TimedValue) {
            return false
        } else {
            if (this.value != other.value) {
                return false
            } else {
                return this.duration == other.duration
            }
        }
    }

    override fun hashCode(): Int {
        // A null value hashes as 0, and the duration is mixed in with the multiplier 31,
        // consistent with equals.
        val result = if (this.value == null) 0 else this.value.hashCode()
        return result * 31 + this.duration.hashCode()
    }

    override fun toString(): String {
        return "TimedValue(value=${this.value}, duration=${this.duration})"
    }

}

package app.core

import java.io.InterruptedIOException
import java.util.concurrent.TimeUnit

/**
 * A policy on how much time to spend on a task before giving up. It holds an optional deadline
 * ([deadlineNanos]) and a timeout ([timeout]); [throwIfReached] reports an interrupted thread or
 * a passed deadline.
 */
open class Timeout {
    @JvmField
    var hasDeadline: Boolean = false

    @JvmField
    var deadlineNanos: Long = 0L

    /**
     * 0 means no timeout. throwIfReached checks only the deadline, never this value.
     */
    @JvmField
    var timeoutNanos: Long = 0L

    /** Clears the timeout. Operating system timeouts may still apply. */
    open fun clearTimeout(): Timeout {
        timeoutNanos = 0L
        return this
    }

    /** Sets the timeout to [timeout] in [unit]. */
    open fun timeout(timeout: Long, unit: TimeUnit): Timeout {
        // Negative values are rejected, and zero acts like clearTimeout. Example: 2 SECONDS stores
        // 2_000_000_000.
        require(timeout >= 0) { "timeout < 0: $timeout" }
        timeoutNanos = unit.toNanos(timeout)
        return this
    }

    /** Returns true if a deadline is in effect. */
    open fun hasDeadline() = hasDeadline

    /**
     * Returns the [nano time][System.nanoTime] when the deadline will be reached.
     *
     * @throws IllegalStateException if no deadline is in place.
     */
    open fun deadlineNanos(): Long {
        check(hasDeadline) { "No deadline" }
        return deadlineNanos
    }

    /** Clears the deadline. */
    open fun clearDeadline(): Timeout {
        // The old deadlineNanos stays stored; hasDeadline alone decides whether it applies, and
        // the getter throws while it is false.
        hasDeadline = false
        return this
    }

    /** Sets the deadline to occur at [deadlineNanos]. */
    open fun deadlineNanos(deadlineNanos: Long): Timeout {
        hasDeadline = true
        this.deadlineNanos = deadlineNanos
        return this
    }

    /**
     * Throws an [InterruptedIOException] if the thread is interrupted or the deadline has been
     * reached. Otherwise this method returns normally.
     */
    @Throws(InterruptedIOException::class)
    open fun throwIfReached() {
        // Interruption is checked first, so an interrupted thread reports "interrupted" even after
        // the deadline. isInterrupted leaves the flag set.
        if (Thread.currentThread().isInterrupted) {
            throw InterruptedIOException("interrupted")
        }

        // The difference is compared with zero so the test stays correct if nanoTime wraps around.
        // A deadline equal to now counts as reached.
        if (hasDeadline && deadlineNanos - System.nanoTime() <= 0L) {
            throw InterruptedIOException("deadline reached")
        }
    }

    // The short names under which ForwardingTimeout forwards these calls.
    open fun a(): Timeout = clearDeadline()

    open fun b(): Timeout = clearTimeout()

    open fun c(): Long = deadlineNanos()

    open fun deadlineNanoTime(deadlineNanos: Long): Timeout = deadlineNanos(deadlineNanos)

    companion object {
        /** A timeout with no deadline and no timeout. */
        @JvmField
        val NONE: Timeout = NoneTimeout()
    }
}

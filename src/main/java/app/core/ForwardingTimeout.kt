package app.core

import java.util.concurrent.TimeUnit

/**
 * Holds no timeout state of its own, so every call reads or changes the delegate.
 */
class ForwardingTimeout(private var delegate: Timeout) : Timeout() {
    override fun clearDeadline() = delegate.clearDeadline()

    override fun clearTimeout() = delegate.clearTimeout()

    override fun deadlineNanos() = delegate.deadlineNanos()

    override fun deadlineNanos(deadlineNanos: Long) = delegate.deadlineNanos(deadlineNanos)

    override fun hasDeadline() = delegate.hasDeadline()

    override fun throwIfReached() = delegate.throwIfReached()

    override fun timeout(timeout: Long, unit: TimeUnit) = delegate.timeout(timeout, unit)
}

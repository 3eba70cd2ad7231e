/*
 * Wraps another Timeout and forwards each overridden call to it, so deadline and timeout queries
 * and updates reach the wrapped instance.
 */
package app.core

import java.util.concurrent.TimeUnit

class ForwardingTimeout(private var delegate: Timeout) : Timeout() {
    override fun a() = delegate.a()

    override fun b() = delegate.b()

    override fun c() = delegate.c()

    override fun deadlineNanoTime(deadlineNanos: Long) = delegate.deadlineNanoTime(deadlineNanos)

    override fun hasDeadline() = delegate.hasDeadline()

    override fun throwIfReached() = delegate.throwIfReached()

    override fun timeout(timeout: Long, unit: TimeUnit) = delegate.timeout(timeout, unit)
}

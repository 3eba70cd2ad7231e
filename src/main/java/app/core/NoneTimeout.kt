package app.core

import java.util.concurrent.TimeUnit

/**
 * The empty timeout behind [Timeout.NONE]: it keeps no timeout or deadline and is never reached.
 */
class NoneTimeout : Timeout() {
    override fun timeout(timeout: Long, unit: TimeUnit): Timeout = this

    override fun deadlineNanos(deadlineNanos: Long): Timeout = this

    override fun throwIfReached() {
    }
}

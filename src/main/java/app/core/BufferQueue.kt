package app.core

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.channels.Channel

/** The channel a cancelled producer drains: kotlinx.coroutines' [Channel]. */
typealias BufferQueue = Channel<Any?>

/** Closes the channel with [cause]; with [cancel] it is cancelled instead (buffered elements dropped). */
fun Channel<*>.closeWith(cancel: Boolean, cause: Throwable?): Boolean {
    if (!cancel) return close(cause)
    cancel(cause as? CancellationException ?: CancellationException(cause?.message, cause))
    return true
}

/** The next buffered element, or null when the channel holds none (or is closed). */
fun Channel<*>.pollNext(): Any? = tryReceive().getOrNull()

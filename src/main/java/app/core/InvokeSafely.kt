package app.core

import kotlinx.coroutines.flow.FlowCollector

/**
 * Runs a flow's completion [action] on [collector] with the [cause] the flow ended with (null: it
 * completed). A failure of the action carries the cause as a suppressed exception.
 */
suspend fun <T> invokeSafely(collector: FlowCollector<T>, action: ItemClickCallback, cause: Throwable?) {
    try {
        action(collector, cause)
    } catch (e: Throwable) {
        if (cause != null && cause !== e) {
            e.addSuppressed(cause)
        }
        throw e
    }
}

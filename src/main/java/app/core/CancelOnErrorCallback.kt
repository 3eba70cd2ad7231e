/*
 * Adapts a cancellable continuation into a (Throwable?) -> Unit handler. Every type value cancels
 * it with a null cause, ignoring the throwable passed in.
 */
package app.core

import kotlinx.coroutines.CancellableContinuation as CancellableTask

/** Cancels [callback] without a cause when invoked. */
class CancelOnErrorCallback(
    private val callback: CancellableTask<*>,
    private val type: Int,
) : (Throwable?) -> Unit {

    override fun invoke(cause: Throwable?) {
        when (type) {
            0 -> callback.cancel(null)
            else -> callback.cancel(null)
        }
    }
}

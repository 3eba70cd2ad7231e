/*
 * Passes a value to a waiting coroutine as a successful result, through the standard resume
 * extension.
 */
package app.core

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

object DispatchHelper {
    /** Resumes [continuation] with [value]. */
    @JvmStatic
    fun <T> resumeCancellable(value: T, continuation: Continuation<T>) {
        continuation.resume(value)
    }
}

@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.core

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.updateUndispatchedCompletion

/** The undispatched coroutine (if any) that must keep a resumed continuation's thread context. */
object UndispatchedCompletions {
    /**
     * Finds the undispatched coroutine above [continuation] and records [oldValue] (the thread
     * state that [context]'s update replaced) with it; null when there is none.
     */
    @JvmStatic
    fun update(continuation: Continuation<*>, context: CoroutineContext, oldValue: Any?): Completion? =
        continuation.updateUndispatchedCompletion(context, oldValue)?.let { Completion(it) }

    /** An undispatched coroutine that holds a saved thread context. */
    class Completion internal constructor(private val coroutine: Any) {
        /**
         * Drops the saved context; true when the caller is the one to restore the thread's
         * context (the coroutine no longer holds one for itself).
         */
        fun clearThreadContext(): Boolean =
            (coroutine as kotlinx.coroutines.UndispatchedCoroutine<*>).clearThreadContext()
    }
}

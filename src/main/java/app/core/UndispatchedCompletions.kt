@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_FUNCTION_RETURN_TYPE")

package app.core

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.UndispatchedCoroutine
import kotlinx.coroutines.updateUndispatchedCompletion

/** The undispatched coroutine (if any) that must keep a resumed continuation's thread context. */
object UndispatchedCompletions {
    /**
     * Finds the undispatched coroutine above [continuation] and records [oldValue] (the thread
     * state that [context]'s update replaced) with it; null when there is none.
     */
    @JvmStatic
    fun update(continuation: Continuation<*>, context: CoroutineContext, oldValue: Any?): UndispatchedCoroutine<*>? =
        continuation.updateUndispatchedCompletion(context, oldValue)
}

package app.core

import kotlin.coroutines.CoroutineContext

/**
 * A coroutine running in [context] whose result goes to [continuation]; [afterResume] hands each
 * completion state on.
 */
abstract class DispatchedContinuationBase(
    @JvmField val context: CoroutineContext,
    continuation: Continuation2<*>
) {
    @Suppress("UNCHECKED_CAST")
    @JvmField
    val continuation: Continuation2<Any?> = continuation as Continuation2<Any?>

    /**
     * Keeps [value], the thread state [context] had before, to restore after the resume; nothing
     * is kept by default.
     */
    open fun saveContext(context: CoroutineContext, value: Any?) {}

    /** Hands the completion [state] on to [continuation]. */
    abstract fun afterResume(state: Any?)
}

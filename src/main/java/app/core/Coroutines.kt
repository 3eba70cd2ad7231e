@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.core

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.UndispatchedCoroutine
import kotlinx.coroutines.updateUndispatchedCompletion as findUndispatched

/** Helpers of kotlinx.coroutines' undispatched starts. */
object Coroutines {
    /**
     * When [continuation] runs inside an undispatched coroutine of [context], that coroutine (which
     * then restores [oldValue] itself, see clearThreadContext); null otherwise, and always for a
     * continuation that is not a Kotlin continuation.
     */
    @JvmStatic
    fun updateUndispatchedCompletion(continuation: Any?, context: CoroutineContext, oldValue: Any?): UndispatchedCompletion? {
        val frame = continuation as? kotlin.coroutines.Continuation<*> ?: return null
        return frame.findUndispatched(context, oldValue)?.let { UndispatchedCompletion(it) }
    }

    /** An undispatched coroutine that may take over restoring the thread context. */
    class UndispatchedCompletion internal constructor(private val coroutine: UndispatchedCoroutine<*>) {
        /** True when the caller must restore the thread context itself. */
        fun clearThreadContext(): Boolean = coroutine.clearThreadContext()
    }
}

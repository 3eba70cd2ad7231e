@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "CANNOT_OVERRIDE_INVISIBLE_MEMBER")

package app.core

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CancellableContinuationImpl

/**
 * The cancellable continuation a callback-style call waits on (what suspendCancellableCoroutine
 * builds), with the resume mode first as the compiled callers pass it.
 */
class PendingCall(resumeMode: Int, delegate: Continuation<Any?>) : CancellableContinuationImpl<Any?>(delegate, resumeMode) {
    /** Makes the continuation cancellable with its parent job; called before the call starts. */
    fun initCancellation() {
        initCancellability()
    }

    /** Runs [handler] when the waiting coroutine is cancelled. */
    fun addCancelHandler(handler: (Throwable?) -> Unit) {
        invokeOnCancellation(handler)
    }
}

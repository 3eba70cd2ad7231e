@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.core

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CancellableContinuationImpl

/**
 * The cancellable continuation a callback-style call waits on (what suspendCancellableCoroutine
 * builds), with the resume mode first as the compiled callers pass it. It hands each call to the
 * library's continuation (a subclass of it can't call its internal members: the compiler's backend
 * fails on them).
 */
class PendingCall private constructor(private val impl: CancellableContinuationImpl<Any?>) :
    CancellableContinuation<Any?> by impl {

    constructor(resumeMode: Int, delegate: Continuation<Any?>) : this(CancellableContinuationImpl(delegate, resumeMode))

    /** Makes the continuation cancellable with its parent job; called before the call starts. */
    fun initCancellation() {
        impl.initCancellability()
    }

    /** Runs [handler] when the waiting coroutine is cancelled. */
    fun addCancelHandler(handler: (Throwable?) -> Unit) {
        impl.invokeOnCancellation(handler)
    }

    /** The call's outcome once it has completed, else COROUTINE_SUSPENDED (a failure is thrown). */
    fun getResult(): Any? = impl.getResult()
}

@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.core

import kotlinx.coroutines.intrinsics.startUndispatchedOrReturn

/**
 * Starts a block in a CollectScope on the calling thread: its result when it finishes at once,
 * COROUTINE_SUSPENDED when it suspends (the scope then resumes the caller when all is done).
 */
object UndispatchedStart {
    @JvmStatic
    fun <R> startOrReturn(scope: CollectScope, receiver: R, block: suspend R.() -> Any?): Any? =
        scope.startUndispatchedOrReturn(receiver, block)
}

/** UndispatchedStart.startOrReturn under the name the flow bodies call it by. */
fun <R> runUndispatched(scope: CollectScope, receiver: R, block: suspend R.() -> Any?): Any? =
    UndispatchedStart.startOrReturn(scope, receiver, block)

// Stands in for Ds, the R8 name of a kotlinx.coroutines class whose static n runs a block in a new coroutine scope (coroutineScope).
package app.core

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope

interface Ds {
    companion object {
        /**
         * Runs [block] (a suspending CoroutineScope.() -> Any?) in a child scope of the caller's
         * coroutine and returns its result, or the suspension marker when it suspends.
         */
        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun n(block: Any, continuation: Continuation<*>): Any? {
            val body = block as suspend CoroutineScope.() -> Any?
            val run: suspend () -> Any? = { coroutineScope(body) }
            return run.startCoroutineUninterceptedOrReturn(continuation as Continuation<Any?>)
        }
    }
}

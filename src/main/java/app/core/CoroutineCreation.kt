/*
 * Creates a coroutine from a suspending function without starting it, and can wrap it for its
 * context's dispatcher; nothing runs until the returned continuation is resumed.
 */
package app.core

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlin.coroutines.intrinsics.intercepted

/** Creating a coroutine from a suspending function without starting it. */
object CoroutineCreation {
    /**
     * The cast reads the two-argument function, whose second argument is the continuation, as a
     * suspending lambda with a receiver.
     */
    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun createUnintercepted(
        function: kotlin.jvm.functions.Function2<Any?, Continuation<Any?>, Any?>,
        receiver: Any?,
        completion: Continuation<Any?>,
    ): Continuation<Unit> = (function as suspend Any?.() -> Any?).createCoroutineUnintercepted(receiver, completion)

    @JvmStatic
    fun intercepted(continuation: Continuation<Unit>): Continuation<Unit> = continuation.intercepted()
}

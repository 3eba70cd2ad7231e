package app.core

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted

/** Makes coroutines from compiled suspend blocks. */
object CoroutineFactory {
    /**
     * A coroutine that runs [block] on [receiver] when resumed, reporting to [completion]; not
     * intercepted, so it runs on the thread that resumes it.
     */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun createUnintercepted(block: Function2<*, *, *>, receiver: Any?, completion: Continuation<*>): Continuation<Unit> =
        (block as suspend Any?.() -> Any?).createCoroutineUnintercepted(receiver, completion as Continuation<Any?>)
}

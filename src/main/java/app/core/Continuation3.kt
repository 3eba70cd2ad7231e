package app.core

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

/**
 * The saved state of a suspending call of the app's own code ([invokeSuspend] runs the call again
 * from that state): when it completes, its result or failure goes on to [completion], the
 * continuation of the caller; when it suspends again, nothing goes on.
 */
abstract class Continuation3(@JvmField val completion: Any?) : Continuation2<Any?> {

    override val context: CoroutineContext
        get() = when (val caller = completion) {
            is Continuation2<*> -> caller.context
            is Continuation<*> -> caller.context
            else -> EmptyCoroutineContext
        }

    abstract fun invokeSuspend(result: Any?): Any?

    @Suppress("UNCHECKED_CAST")
    override fun resumeWith(result: Any?) {
        val outcome = try {
            invokeSuspend(result)
        } catch (e: Throwable) {
            Failure(e)
        }
        if (outcome === SuspendState.COROUTINE_SUSPENDED) return
        when (val caller = completion) {
            is Continuation2<*> -> caller.resumeWith(outcome)
            is Continuation<*> -> (caller as Continuation<Any?>).resumeWith(
                if (outcome is Failure) Result.failure(outcome.exception) else Result.success(outcome)
            )
        }
    }
}

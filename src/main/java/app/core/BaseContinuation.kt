@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.core

import java.io.Serializable
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

/**
 * The base of the app's compiled coroutine bodies: [invokeSuspend] gets the raw resumed value
 * (a value, or a failure box that ResultUtils.throwOnFailure rethrows) and returns a value or
 * COROUTINE_SUSPENDED. When a body finishes, its outcome goes on to [completion]; a chain of such
 * bodies is unwound in a loop rather than by recursion.
 */
abstract class BaseContinuation(
    @JvmField val completion: kotlin.coroutines.Continuation<Any?>?
) : kotlin.coroutines.Continuation<Any?>, Serializable {

    final override fun resumeWith(result: Result<Any?>) {
        var current: BaseContinuation = this
        var param: Any? = result.value
        while (true) {
            val completion = current.completion
                ?: throw IllegalStateException("Trying to resume continuation without completion")
            val outcome: Any? = try {
                val value = current.invokeSuspend(param)
                if (value === COROUTINE_SUSPENDED) return
                value
            } catch (exception: Throwable) {
                createFailure(exception)
            }
            current.releaseIntercepted()
            if (completion is BaseContinuation) {
                current = completion
                param = outcome
            } else {
                completion.resumeWith(Result<Any?>(outcome))
                return
            }
        }
    }

    /** Runs the body from its saved state with the raw resumed [result]. */
    abstract fun invokeSuspend(result: Any?): Any?

    /** Called once the body has finished; ContinuationImpl-like subclasses release their wrapper. */
    protected open fun releaseIntercepted() {
    }

    open fun create(completion: kotlin.coroutines.Continuation<*>): kotlin.coroutines.Continuation<*> {
        throw UnsupportedOperationException("create(Continuation) has not been overridden")
    }

    open fun create(value: Any?, completion: kotlin.coroutines.Continuation<*>): kotlin.coroutines.Continuation<*> {
        throw UnsupportedOperationException("create(Any?;Continuation) has not been overridden")
    }

    override fun toString(): String = "Continuation at ${javaClass.name}"
}

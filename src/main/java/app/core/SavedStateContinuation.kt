package app.core

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext

/**
 * One of the app's saved-state continuations ([Continuation3]) as a Kotlin continuation, for
 * starting a suspend call with it: the call's value, or its failure as a [Failure], goes on to
 * [target].
 */
class SavedStateContinuation(private val target: Continuation3) : Continuation<Any?> {
    override val context: CoroutineContext
        get() = target.context

    override fun resumeWith(result: Result<Any?>) {
        val failure = result.exceptionOrNull()
        target.resumeWith(if (failure != null) Failure(failure) else result.getOrNull())
    }
}

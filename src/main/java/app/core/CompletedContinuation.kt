package app.core

import kotlin.coroutines.CoroutineContext

/**
 * The marker a finished continuation keeps in place of its intercepted wrapper, so the old
 * wrapper is never handed out again. Resuming it is an error.
 */
class CompletedContinuation private constructor() : kotlin.coroutines.Continuation<Any?> {
    override val context: CoroutineContext
        get() = throw IllegalStateException("This continuation is already complete")

    override fun resumeWith(result: Result<Any?>) {
        throw IllegalStateException("This continuation is already complete")
    }

    override fun toString(): String = "This continuation is already complete"

    companion object {
        @JvmField
        val INSTANCE = CompletedContinuation()
    }
}

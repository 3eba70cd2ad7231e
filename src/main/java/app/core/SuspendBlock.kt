package app.core

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

/**
 * The frame of a suspend block written as a state machine: [create] makes a fresh frame for a
 * start, [invokeSuspend] runs the block from its current label with the value it was resumed
 * with, and a finished run resumes [completion] with the result.
 */
abstract class SuspendBlock(
    @JvmField val arity: Int,
    completion: Continuation<*>?
) : Continuation<Unit> {
    @Suppress("UNCHECKED_CAST")
    @JvmField
    val completion: Continuation<Any?>? = completion as Continuation<Any?>?

    override val context: CoroutineContext
        get() = completion?.context ?: EmptyCoroutineContext

    abstract fun create(any: Any?, continuation: Continuation<*>): Continuation<Unit>

    /** Runs the block; [result] is the resumed value, or a failure that the block rethrows. */
    abstract fun invokeSuspend(result: Any?): Any?

    override fun resumeWith(result: Result<Unit>) {
        val outcome: Result<Any?> = try {
            val value = invokeSuspend(result.exceptionOrNull()?.let { Result.failure<Any?>(it) } ?: Unit)
            if (value === COROUTINE_SUSPENDED) {
                return
            }
            Result.success(value)
        } catch (e: Throwable) {
            Result.failure(e)
        }
        completion?.resumeWith(outcome)
    }
}

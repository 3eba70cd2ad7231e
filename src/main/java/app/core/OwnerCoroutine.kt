/*
 * A hand-written suspend-lambda state machine that runs BackgroundJob.run for the owner within a
 * coroutine scope. Label 0 starts the call and moves to 1. When run suspends, resumption re-enters
 * at label 1, which rethrows a failed result and otherwise returns Unit.
 */
package app.core

import app.core.Continuation as TaskContinuation
import app.core.SuspendLambda as SuspendTask
import kotlinx.coroutines.CoroutineScope as TaskScope

class OwnerCoroutine(private val owner: BackgroundJob, completion: TaskContinuation?) : SuspendTask(2, completion), Function2<TaskScope, TaskContinuation, Any?> {
    var label = 0
    override fun create(value: Any?, completion: TaskContinuation): TaskContinuation = OwnerCoroutine(owner, completion)
    /**
     * Each invoke makes a fresh instance through create, so label always starts at 0.
     */
    override fun invoke(p1: TaskScope, p2: TaskContinuation): Any? = (create(p1, p2) as OwnerCoroutine).invokeSuspend(Unit)
    override fun invokeSuspend(result: Any?): Any? {
        val suspended = CoroutineState.COROUTINE_SUSPENDED
        when (label) {
            0 -> { ResultUtils.throwOnFailure(result); label = 1; if (BackgroundJob.run(owner, this) === suspended) return suspended }
            1 -> ResultUtils.throwOnFailure(result)
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        return Unit
    }
}

/*
 * Coroutine body that hands the host fragment's lifecycle, the RESUMED state and a
 * TrendingCollector for owner to ForecastUtils.repeatOnLifecycle, then finishes when that call
 * does. Its label field holds the step to continue from after a suspension, and the owner's host
 * must be a NewsBaseFragment.
 */
package app.core

import androidx.lifecycle.Lifecycle as LifecycleHandle
import androidx.lifecycle.Lifecycle.State as LifecycleStage
import app.core.ResultUtils as ResultsKt
import app.core.SuspendLambda as SuspendBlock
import app.core.SuspendState as CoroutineMarkers
import kotlinx.coroutines.CoroutineScope as ScopeHandle

class ResumedLifecycleJob(
    val owner: AdResult2,
    completion: Continuation?
): SuspendBlock(2, completion), Function2<ScopeHandle?, ContinuationHandle?, Any?> {

    var label: Int = 0

    override fun invoke(p1: ScopeHandle?, p2: ContinuationHandle?): Any? {
        // Each invocation starts a fresh copy made by create; p2 must not be null.
        return (create(p1, p2!!) as ResumedLifecycleJob).invokeSuspend(Unit)
    }

    override fun invokeSuspend(result: Any?): Any? {
        val coroutine_suspended: Any = CoroutineMarkers.COROUTINE_SUSPENDED
        when (label) {
            0 -> {
                ResultsKt.throwOnFailure(result)
                val lifecycle: LifecycleHandle = (owner.host as NewsBaseFragment).lifecycle
                val block = TrendingCollector(owner, null)
                // label is set before the call, so a resume after suspension enters branch 1
                // instead of starting over.
                label = 1
                if (ForecastUtils.repeatOnLifecycle(
                        lifecycle,
                        LifecycleStage.RESUMED,
                        block,
                        this
                    ) === coroutine_suspended
                ) return coroutine_suspended
            }

            // Reached when repeatOnLifecycle has finished: a failure result is rethrown, otherwise
            // the job returns Unit.
            1 -> ResultsKt.throwOnFailure(result)
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        return Unit
    }

    override fun create(value: Any?, completion: Continuation): ContinuationHandle {
        return ResumedLifecycleJob(owner, completion)
    }
}

@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.core

import kotlinx.coroutines.CompletedExceptionally as FailedState

/**
 * Completion handler a select registers on a job: once the job completes, the job's final value
 * (or its failure) becomes the select's result. Mode 0 is the await clause.
 */
class JobRegistration(
    @JvmField val job: ActiveJob,
    @JvmField val target: SelectTarget,
    @JvmField val mode: Int,
) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        val state = job.getState()
        val runner = target as SelectRunner
        runner.selectResult = if (state is FailedState) state else JobStates.unwrapState(state)
    }
}

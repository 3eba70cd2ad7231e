/*
 * Registers a select clause that awaits a job. If the job's state is already final, it stores that
 * state on the select runner: a failure as it is, and any other result unwrapped. Otherwise it
 * claims the select and installs a completion handler, keeping its handle. When the claim fails it
 * reads the state again.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.coroutines.InternalCoroutinesApi::class)

package app.core

import app.core.JobStates as CornerTreatment
import kotlinx.coroutines.CompletedExceptionally as FailedState
import kotlinx.coroutines.Incomplete as ActiveChecker

object OnAwaitRegistrar : RegistrationCallback {
    override fun invoke(o: Any?, o1: Any?, o2: Any?): Any {
        val r = o as ActiveJob
        val ip = o1 as SelectTarget
        while (true) {
            val o3 = r.getState()
            if (o3 !is ActiveChecker) {
                val o4 = if (o3 !is FailedState) CornerTreatment.unwrapState(o3) else o3
                (ip as SelectRunner).selectResult = o4
                return Unit
            }
            // Read the state again when the start attempt fails.
            if (r.trySelect(o3) < 0) continue
            val handle = r.invokeOnCompletion(false, true, JobRegistration(r, ip, 0))
            (ip as SelectRunner).handle = handle
            return Unit
        }
    }
}

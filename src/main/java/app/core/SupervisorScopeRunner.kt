/*
 * Runs block on a fresh PausingDispatcher that is tied to the given lifecycle through a
 * LifecycleDispatchObserver. The observer is detached once block ends, fails or is cancelled.
 */
package app.core

import app.core.AppLifecycle as Lifecycle
import app.core.PausingDispatcher as DispatchScope

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext

class SupervisorScopeRunner(
    private val block: suspend CoroutineScope.() -> Unit,
    private val scope: Lifecycle,
) {
    suspend fun CoroutineScope.runSupervised() {
        // The observer needs the caller's Job, so without one the call fails before block runs.
        val job = coroutineContext[Job] ?: error("when[State] methods should have a parent job")
        val queue = DispatchScope()

        val observer = LifecycleDispatchObserver(
            scope,
            queue.dispatchQueue,
            job
        )

        try {
            withContext(queue, block)
        } finally {
            observer.detach()
        }
    }
}

package app.core

import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.ExperimentalCoroutinesApi

/**
 * Resumes a waiting coroutine with Unit in place, on the dispatcher's own thread.
 */
class ResumeRunnable(
    private val continuation: CancellableContinuation<Unit>,
    private val dispatcher: CoroutineDispatcher,
) : Runnable {
    @OptIn(ExperimentalCoroutinesApi::class)
    override fun run() {
        with(continuation) { dispatcher.resumeUndispatched(Unit) }
    }
}

package app.core

import kotlin.coroutines.ContinuationInterceptor

class ResumeAndJoinCoroutine(
    private val scope: Continuation3,
    private val job: JoinTarget,
) {

    // Resumes the waiter with the caller's interceptor, then waits for the job.
    suspend fun run(continuation: x.io) {
        val resultCompanion = ResultWrapper.Companion
        val element = continuation.coroutineContext.get(ContinuationInterceptor)
        // checkNotNull throws IllegalStateException when the caller's context has no interceptor,
        // before anything is resumed.
        checkNotNull(element)
        scope.resumeWith(element)
        job.join()
    }
}

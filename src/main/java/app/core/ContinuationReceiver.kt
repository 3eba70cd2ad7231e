package app.core

import android.os.OutcomeReceiver
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * Resumes a waiting coroutine with the platform's result or error; only the first outcome counts.
 */
class ContinuationReceiver<R>(
    private val continuation: Continuation<R>,
) : OutcomeReceiver<R, Exception>, AtomicBoolean(false) {
    override fun onResult(result: R) {
        if (compareAndSet(false, true)) continuation.resume(result)
    }

    override fun onError(error: Exception) {
        if (compareAndSet(false, true)) continuation.resumeWithException(error)
    }

    override fun toString(): String = "ContinuationReceiver(outcomeReceived = ${get()})"
}

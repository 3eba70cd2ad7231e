package app.core

import android.os.Handler
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Delay
import kotlinx.coroutines.InternalCoroutinesApi

/**
 * Dispatches coroutines to a [handler]'s thread; a delayed resume is posted there and its runnable
 * is removed again when the waiting coroutine is cancelled.
 */
@OptIn(InternalCoroutinesApi::class)
class HandlerDispatcher(val handler: Handler) : CoroutineDispatcher(), Delay {
    override fun dispatch(context: CoroutineContext, block: Runnable) {
        handler.post(block)
    }

    override fun scheduleResumeAfterDelay(timeMillis: Long, continuation: CancellableContinuation<Unit>) {
        val block = ResumeRunnable(continuation, this)
        if (handler.postDelayed(block, timeMillis.coerceAtMost(MAX_DELAY))) {
            continuation.invokeOnCancellation(CancellationHandler(2, this, block))
        } else {
            continuation.cancel()
        }
    }

    private companion object {
        const val MAX_DELAY = Long.MAX_VALUE / 2
    }
}

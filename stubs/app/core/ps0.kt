// Stands in for ps0, the R8 name of kotlinx.coroutines' Delay lookup (n: the Delay of a context) and of Delay.invokeOnTimeout (d).
@file:OptIn(kotlinx.coroutines.InternalCoroutinesApi::class)

package app.core

import kotlinx.coroutines.DisposableHandle
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext

class ps0 private constructor(private val delay: kotlinx.coroutines.Delay?) {
    /** Runs [block] after [timeMillis]; the handle cancels it. */
    fun d(timeMillis: Long, block: Runnable, context: CoroutineContext): DisposableHandle {
        if (delay != null) return delay.invokeOnTimeout(timeMillis, block, context)
        val future = timer.schedule(block, timeMillis, TimeUnit.MILLISECONDS)
        return DisposableHandle { future.cancel(false) }
    }

    companion object {
        private val timer: ScheduledExecutorService by lazy {
            Executors.newSingleThreadScheduledExecutor { r -> Thread(r, "select-timeout").apply { isDaemon = true } }
        }

        /** The delay of [context]'s dispatcher, or a shared timer thread when it has none. */
        @JvmStatic
        fun n(context: CoroutineContext): ps0 =
            ps0(context[ContinuationInterceptor] as? kotlinx.coroutines.Delay)
    }
}

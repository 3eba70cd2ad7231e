package app.core

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executor
import java.util.concurrent.FutureTask
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Runs a [loader]'s background load once on an executor and hands the result to [onFinished] on
 * the main thread, with whether the task was cancelled by then. [invoked] is set when the load
 * starts, [cancelled] when it is cancelled or fails.
 */
class AsyncLoaderTask(
    val loader: BackgroundLoader,
    private val onFinished: (result: Any?, cancelled: Boolean) -> Unit,
) {
    /** The load itself, run off the main thread. */
    fun interface BackgroundLoader {
        fun onLoadInBackground(): Any?
    }

    val invoked: AtomicBoolean = AtomicBoolean(false)

    val cancelled: AtomicBoolean = AtomicBoolean(false)

    private val handler = Handler(Looper.getMainLooper())

    private val future: FutureTask<Any?> = object : FutureTask<Any?>(BackgroundWorker(this, 2)) {
        override fun done() {
            // A task cancelled before it ran still reports once.
            if (!invoked.get()) postResult(null)
        }
    }

    fun execute(executor: Executor) {
        executor.execute(future)
    }

    fun cancel(mayInterrupt: Boolean): Boolean {
        cancelled.set(true)
        return future.cancel(mayInterrupt)
    }

    /** Hands [result] to the main thread. */
    fun postResult(result: Any?) {
        handler.post { onFinished(result, cancelled.get()) }
    }
}

package app.core

import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import com.google.common.util.concurrent.ListenableFuture

/**
 * Runs another worker, named by the input key [ARGUMENT_CLASS_NAME], and follows its result:
 * [w] is the result future, [u] the lock its updates take, and [v] tells that the constraints
 * stopped holding, which makes the result a retry.
 */
class LegacyConstraintTrackingWorker(context: Context, private val parameters: WorkerParameters) :
    ListenableWorker(context, parameters) {
    @JvmField
    val u = Any()

    @Volatile
    @JvmField
    var v = false

    @JvmField
    val w = SettableFuture()

    @Suppress("UNCHECKED_CAST")
    override fun startWork(): ListenableFuture<Result> {
        backgroundExecutor.execute { runDelegate() }
        return w as ListenableFuture<Result>
    }

    /** The constraints stopped holding: the result becomes a retry. */
    fun onConstraintsNotMet() {
        synchronized(u) { v = true }
    }

    private fun runDelegate() {
        val className = inputData.getString(ARGUMENT_CLASS_NAME)
        if (className.isNullOrEmpty()) {
            w.set(Result.failure())
            return
        }
        val delegate = parameters.workerFactory.createWorkerWithDefaultFallback(applicationContext, className, parameters)
        if (delegate == null) {
            w.set(Result.failure())
            return
        }
        try {
            val inner = FutureResult()
            inner.setFuture(delegate.startWork())
            inner.addListener(DispatchRunnable(21, this, inner), backgroundExecutor)
        } catch (t: Throwable) {
            synchronized(u) {
                if (v) w.set(RetryResult()) else w.set(Result.failure())
            }
        }
    }

    companion object {
        const val ARGUMENT_CLASS_NAME = "androidx.work.impl.workers.ConstraintTrackingWorker.ARGUMENT_CLASS_NAME"
    }
}

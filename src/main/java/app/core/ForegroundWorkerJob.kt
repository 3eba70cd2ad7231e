package app.core

import android.content.Context
import android.os.Build
import androidx.work.ForegroundUpdater
import androidx.work.ListenableWorker
import androidx.work.Worker
import androidx.work.impl.model.WorkSpec
import java.util.concurrent.Executor

/**
 * Before an expedited worker starts, asks it for its foreground info and passes that on to the
 * foreground updater; [future] completes once that is done (at once when nothing is needed).
 */
class ForegroundWorkerJob(
    @JvmField val context: Context,
    @JvmField val workSpec: WorkSpec,
    @JvmField val worker: ListenableWorker,
    @JvmField val notifier: Notifier,
    @JvmField val mainExecutor: Executor,
) : Runnable {
    @JvmField
    val future = SettableFuture()

    /** The worker the foreground info is set for. */
    val request: ListenableWorker
        get() = worker

    /** Where foreground updates go, and the executor they run on. */
    class Notifier(@JvmField val taskExecutor: Executor, @JvmField val updater: ForegroundUpdater)

    override fun run() {
        if (!workSpec.expedited || Build.VERSION.SDK_INT >= 31) {
            future.set(null)
            return
        }
        val foregroundFuture = CompleterHolder()
        mainExecutor.execute(
            if (worker is Worker) DispatchTask3(16, foregroundFuture, worker)
            else TaskRunnable(2, this, foregroundFuture)
        )
        foregroundFuture.addListener(DispatchTask3(15, foregroundFuture, this), mainExecutor)
    }
}

package app.core

import androidx.work.ListenableWorker
import androidx.work.impl.model.WorkSpec
import java.util.concurrent.Executor

/**
 * Runs one worker: once [precondition] completes it starts the worker, [future] follows the
 * worker's result future, then [result] is kept and [onFinish] is told.
 */
class WorkerJob(
    @JvmField val workSpec: WorkSpec,
    @JvmField val worker: ListenableWorker,
    private val executor: Executor,
    private val onFinish: (WorkerJob) -> Unit,
) {
    @JvmField
    val future = SettableFuture()

    /** The same future under the name the task runnable reads. */
    val resultFuture: SettableFuture
        get() = future

    @JvmField
    var result: WorkResultFactory? = null

    /** Starts the worker after [precondition] and reports its result when done. */
    fun start(precondition: FutureResult) {
        precondition.addListener(DispatchTask3(17, precondition, this), executor)
        future.addListener(DispatchTask3(18, workSpec.id, this), executor)
        future.addListener(TaskRunnable(4, this, precondition), executor)
    }

    fun finish() {
        onFinish(this)
    }

    companion object {
        @JvmField
        val L: String = "WM-WorkerWrapper"
    }
}

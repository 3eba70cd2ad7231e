package app.core

import android.content.Context
import androidx.work.Data
import androidx.work.impl.WorkDatabase
import com.google.common.util.concurrent.ListenableFuture
import java.util.UUID
import java.util.concurrent.Executor

/**
 * Stores the progress a running work reports: [updateProgress] queues a [BackgroundTask2] (kind
 * 3) on [taskExecutor] that writes the progress into [database] while the work is RUNNING.
 */
class ProgressUpdater(
    @JvmField val database: WorkDatabase,
    private val taskExecutor: Executor,
) {
    /** Completes with null once [data] is stored as the progress of the work [id] (or ignored). */
    fun updateProgress(context: Context, id: UUID, data: Data): ListenableFuture<Any?> {
        val future = SettableFuture()
        taskExecutor.execute(BackgroundTask2(3, this, id, data, future))
        return future
    }

    companion object {
        const val TAG = "WorkProgressUpdater"
    }
}

package app.core

import android.content.Context
import androidx.work.ForegroundInfo
import androidx.work.impl.WorkDatabase
import androidx.work.impl.foreground.ForegroundProcessor
import androidx.work.impl.model.WorkSpecDao
import com.google.common.util.concurrent.ListenableFuture
import java.util.UUID
import java.util.concurrent.Executor

/**
 * Moves a running work into a foreground service: [setForegroundAsync] queues a
 * [FetchOrEnqueueTask] on [taskExecutor] that checks the work in [workSpecDao], hands it to
 * [foregroundProcessor] and starts the foreground service.
 */
class ForegroundUpdater(
    workDatabase: WorkDatabase,
    @JvmField val foregroundProcessor: ForegroundProcessor,
    private val taskExecutor: Executor,
) {
    @JvmField
    val workSpecDao: WorkSpecDao = workDatabase.workSpecDao()

    /** Completes with null once the work [id] runs in the foreground with [foregroundInfo]. */
    fun setForegroundAsync(context: Context, id: UUID, foregroundInfo: ForegroundInfo): ListenableFuture<Any?> {
        val future = SettableFuture()
        taskExecutor.execute(FetchOrEnqueueTask(this, future, id, foregroundInfo, context))
        return future
    }
}

package app.core

import android.content.Context
import java.util.UUID

/** Hands a worker's foreground info to the updater and completes [future] as that completes. */
class ForegroundUpdateTask(
    private val notifier: ForegroundWorkerJob.Notifier,
    private val future: SettableFuture,
    private val id: UUID,
    private val info: ForegroundInfo2,
    private val context: Context,
) : Runnable {
    override fun run() {
        try {
            future.setFuture(notifier.updater.setForegroundAsync(context, id, info))
        } catch (t: Throwable) {
            future.setException(t)
        }
    }
}

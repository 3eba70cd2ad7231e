/*
 * Suspends until the CoroutineWorker gives its foreground info, then completes the future with it.
 */
package app.core

import androidx.work.CoroutineWorker

private suspend fun JobListenableFuture.setForegroundInfo(
    mWorkerParameters: CoroutineWorker,
) {
    val foregroundInfo = mWorkerParameters.getForegroundInfo()
    future.set(foregroundInfo)
}

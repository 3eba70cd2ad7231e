/*
 * Shows a recall push notification described by the input strings type and scene.
 */
package com.elteren.news.radar.work

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.core.MainDispatcher
import app.core.PushManager
import kotlinx.coroutines.withContext

class PushNewerRecallWork(appContext: Context, params: WorkerParameters) :
    CoroutineWorker(appContext, params) {

    override suspend fun doWork(): Result {
        // A missing input ends with success, so the work is not retried.
        val type = inputData.getString("type") ?: return Result.success()
        val scene = inputData.getString("scene") ?: return Result.success()
        // showRecall is run on the main dispatcher.
        withContext(MainDispatcher.dispatcher) {
            PushManager.showRecall(type, scene)
        }
        return Result.success()
    }

}

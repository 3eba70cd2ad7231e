package app.core

import android.content.Context
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ListenableWorker
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import java.util.concurrent.TimeUnit

/** Schedules and cancels the app's one-time background works through WorkManager, by tag. */
class PushWorkScheduler(private val context: Context) {

    fun cancelByTag(tag: String) {
        WorkManager.getInstance(context).cancelAllWorkByTag(tag)
    }

    /**
     * Runs [workerClass] once after [delayMillis] with [data], under [tag]; with [needNetwork] the
     * work waits for a connection.
     */
    fun enqueue(workerClass: Class<out ListenableWorker>, tag: String, delayMillis: Long, data: Data, needNetwork: Boolean) {
        val constraints = Constraints.Builder()
            .setRequiredNetworkType(if (needNetwork) NetworkType.CONNECTED else NetworkType.NOT_REQUIRED)
            .build()
        val request = OneTimeWorkRequest.Builder(workerClass)
            .addTag(tag)
            .setInitialDelay(delayMillis, TimeUnit.MILLISECONDS)
            .setInputData(data)
            .setConstraints(constraints)
            .build()
        WorkManager.getInstance(context).enqueue(request)
    }
}

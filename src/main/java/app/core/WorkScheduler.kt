package app.core

import android.content.Context
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.Operation
import androidx.work.WorkContinuation
import androidx.work.WorkManager

/**
 * Runs the app's one-off background work through WorkManager as unique work: a request under a
 * name replaces the one still pending under that name, so the latest request wins.
 */
class WorkScheduler(private val context: Context) {

    constructor() : this(Analytics.application())

    /** A unique work that is begun but not yet enqueued. */
    class UniqueWork(private val continuation: WorkContinuation) {
        fun enqueue(): Operation = continuation.enqueue()

        fun start(): Operation = enqueue()
    }

    fun beginUniqueWork(name: String, request: OneTimeWorkRequest): UniqueWork =
        UniqueWork(WorkManager.getInstance(context).beginUniqueWork(name, ExistingWorkPolicy.REPLACE, request))

    fun enqueueUnique(name: String, request: OneTimeWorkRequest): UniqueWork = beginUniqueWork(name, request)

    companion object {
        @JvmStatic
        fun getInstance(context: Context): WorkScheduler = WorkScheduler(context.applicationContext)
    }
}

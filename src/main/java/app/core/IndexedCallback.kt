package app.core

import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters

/**
 * The worker factory of a default work configuration ([kind] 13): it makes no worker itself, so
 * the work library creates the named worker class by reflection.
 */
class IndexedCallback(@JvmField val kind: Int) : WorkerFactory() {
    override fun createWorker(
        appContext: Context,
        workerClassName: String,
        workerParameters: WorkerParameters
    ): ListenableWorker? = null
}

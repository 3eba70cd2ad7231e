package app.core

import androidx.work.Data
import androidx.work.ListenableWorker

/** The app's one-time work scheduler, made on first use. */
class AppUtils3Holder(private val scheduler: PushWorkScheduler) {
    /** Runs [workerClass] once after [delayMillis] with [data] under [tag]. */
    fun schedule(workerClass: Class<out ListenableWorker>, tag: String, delayMillis: Long, data: Data, needNetwork: Boolean) {
        scheduler.enqueue(workerClass, tag, delayMillis, data, needNetwork)
    }

    companion object {
        @JvmField
        val lazyInstance: Lazy<Any?> = lazy { AppUtils3Holder(PushWorkScheduler(Analytics.application())) }
    }
}

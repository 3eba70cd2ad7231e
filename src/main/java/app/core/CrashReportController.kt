package app.core

import com.google.android.gms.tasks.TaskCompletionSource

/**
 * Runs the crash reporting of the app: sends the reports kept on disk once the settings are known,
 * on the worker it was built with, and records crashes one at a time.
 */
class CrashReportController(
    @JvmField val reportManager: ReportSender,
    @JvmField val backgroundWorker: BackgroundWorker
) {
    /** Completed once the reports left from earlier runs have been dealt with. */
    @JvmField
    val unsentReportsHandled = TaskCompletionSource<Void?>()

    /** True once the startup work has begun; set by [markStarted]. */
    @Volatile
    @JvmField
    var started = false

    /** Sends the stored reports with the given settings on the given executor. */
    fun interface ReportSender {
        fun sendReports(settings: Any?, executor: Any?)
    }

    /** The worker the controller's tasks run on: its executor and the task queue behind it. */
    class BackgroundWorker(@JvmField val executor: Any?, @JvmField val target: Any?)

    companion object {
        @JvmStatic
        fun markStarted(controller: CrashReportController) {
            controller.started = true
        }
    }
}

package app.core

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.util.concurrent.Executor

/** Sends a controller's stored reports on an executor, as a task that ends when they are sent. */
class ReportingCoordinator(private val controller: CrashReportController) {
    fun sendReports(settings: Any?, executor: Executor): Task<Void?> = Tasks.call(executor) {
        controller.reportManager.sendReports(settings, executor)
        null
    }
}

/** The coordinator that sends this controller's reports. */
val CrashReportController.reportingCoordinator: ReportingCoordinator
    get() = ReportingCoordinator(this)

package app.core

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

/** Crash-time steps of a [CrashReportController]. */
object CrashController {
    /** Marks the controller started; the app-exception events go out with the reports it sends. */
    @JvmStatic
    fun logAppExceptionEvents(controller: CrashReportController): Task<Void?> {
        CrashReportController.markStarted(controller)
        return Tasks.forResult(null)
    }
}

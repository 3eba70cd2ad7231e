package app.core

import android.util.Log
import com.google.android.gms.tasks.Task
import java.util.concurrent.Callable

/**
 * Handles one uncaught exception on the controller's worker: records it, then, once the settings
 * are known, has the reports sent (see [DelegatingHolder] kind 9).
 */
class CrashHandlingTask(
    val controller: CrashReportController,
    val timestamp: Long,
    val exception: Throwable,
    val thread: Thread,
    val requests: Requests
) : Callable<Task<Void?>> {
    override fun call(): Task<Void?> {
        Log.e("FirebaseCrashlytics", "Fatal exception on thread " + thread.name + " at " + timestamp, exception)
        CrashReportController.markStarted(controller)
        return requests.settingsTask().onSuccessTask(
            controller.backgroundWorker.executor as WorkExecutor,
            DelegatingHolder(this, null) as com.google.android.gms.tasks.SuccessContinuation<AppSettings?, Void?>
        )
    }
}

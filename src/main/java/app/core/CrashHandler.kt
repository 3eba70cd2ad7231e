package app.core

import java.util.concurrent.Executor

/**
 * The crash reporter's entry point: non-fatal exceptions and user ids are handed to
 * [reportSender] on [executor].
 */
class CrashHandler(@JvmField val reportSender: ReportSender, private val executor: Executor) {
    /** Records [exception] as a non-fatal event of the open session. */
    fun logException(exception: Exception) {
        executor.execute(DispatchRunnable(this, exception))
    }

    /** Sets the user id kept with the reports (at most 1024 characters). */
    fun setUserId(id: String?) {
        executor.execute(DispatchRunnable(23, this, id))
    }
}

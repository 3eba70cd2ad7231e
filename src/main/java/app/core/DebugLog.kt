package app.core

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

object DebugLog {

    @JvmField
    val executor: ExecutorService = Executors.newSingleThreadExecutor()

    @JvmStatic
    fun log(msg: String) {
        AppLog.i(msg)
        // The check runs on a literal string, so its result never changes at run time.
        if ("2.5.2".contains("test") || "2.5.2".contains("debug")) {
            executor.execute(LogRunnable(msg, 0))
        }
    }

    @JvmStatic
    fun d(msg: String) = log(msg)

    /** [msg], followed by [t]'s stack trace when there is one. */
    @JvmStatic
    fun log(msg: String, t: Throwable?) = log(if (t == null) msg else msg + "\n" + android.util.Log.getStackTraceString(t))

    /** The log itself, for callers that reach it through an instance. */
    val instance: DebugLog
        get() = this
}

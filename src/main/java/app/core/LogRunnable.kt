package app.core

import android.util.Log

/** Writes one debug-build message to the system log off the caller's thread; [kind] 0 is a plain debug line. */
class LogRunnable(private val message: String, private val kind: Int) : Runnable {
    override fun run() {
        Log.println(if (kind == 0) Log.DEBUG else Log.INFO, "DebugLog", message)
    }
}

package app.core

import android.util.Log

/** Debug lines of the event store, tagged "TRuntime." + tag and written only when enabled. */
object Logging {
    @JvmStatic
    fun log(tag: String, format: String, vararg args: Any?) {
        val fullTag = "TRuntime.$tag"
        if (Log.isLoggable(fullTag, Log.DEBUG)) {
            Log.d(fullTag, String.format(format, *args))
        }
    }
}

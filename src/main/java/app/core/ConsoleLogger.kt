package app.core

import android.util.Log

/** Writes the app's log lines to logcat, in pieces of at most 4000 characters. */
class ConsoleLogger : LogSink() {
    override fun log(priority: Int, tag: String?, message: String) {
        val name = tag ?: createTag() ?: "App"
        var start = 0
        while (start < message.length || start == 0) {
            val end = minOf(message.length, start + 4000)
            Log.println(priority, name, message.substring(start, end))
            if (end >= message.length) break
            start = end
        }
    }
}

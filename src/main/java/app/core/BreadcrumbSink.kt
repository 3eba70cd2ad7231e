package app.core

import java.util.ArrayDeque

/** Takes breadcrumbs (analytics events) into the crash log of [core]. */
class BreadcrumbSink(val core: Core) {
    /**
     * The crash log: lines stamped with the time since [startTime], written on [workers]' task
     * queue, keeping the last [maxLines].
     */
    class Core(val startTime: Long, val workers: CrashReportController.BackgroundWorker, val maxLines: Int = 64) {
        private val lines = ArrayDeque<String>()

        @Synchronized
        fun writeToLog(timeGap: Long, message: String) {
            lines.addLast("$timeGap $message")
            while (lines.size > maxLines) {
                lines.removeFirst()
            }
        }

        @Synchronized
        fun logLines(): List<String> = ArrayList(lines)
    }
}

package app.core

/** Writes one line into a crash log, on the log's worker. */
class LogTask(
    private val core: BreadcrumbSink.Core,
    private val timeGap: Long,
    private val message: String,
    private val kind: Int
) : Runnable {
    override fun run() {
        core.writeToLog(timeGap, message)
    }
}

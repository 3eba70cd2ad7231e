/*
 * Crash handler that, when reporting is enabled, starts a report coroutine on the IO dispatcher
 * and then passes the exception to any previous handler.
 */
package app.core

class CrashReportHandler(
    val config: AdReportHelper,
    val defaultHandler: Thread.UncaughtExceptionHandler?
) : Thread.UncaughtExceptionHandler {
    override fun uncaughtException(thread: Thread, throwable: Throwable) {
        if (config.enabled) {
            val scope = config.scope.value
            CoroutineLauncher.launch(scope, DispatcherHolder.io, CrashReportBlock(config, throwable, null), 2)
        }
        defaultHandler?.uncaughtException(thread, throwable)
    }
}

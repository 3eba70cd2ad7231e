package app.core

/**
 * The crash reporter's core (the crash report side of [CrashReporter]'s name): its [controller]
 * files the reports and knows the crash marker of the last run.
 */
class CrashCore(@JvmField val controller: ReportSender) {

    /**
     * Whether the last run crashed: its crash marker file is there (and is deleted now), or the
     * native handler holds crash data for the current session. Runs on a worker thread.
     */
    fun didCrashOnPreviousExecution(): Boolean = BackgroundTaskCallable(this, 1).call() as Boolean
}

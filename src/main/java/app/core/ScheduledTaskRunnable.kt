package app.core

/** Runs the ScheduledTask [target] once posted ([kind] 3, the only one there is). */
class ScheduledTaskRunnable(private val target: Any?, private val kind: Int) : Runnable {
    override fun run() {
        (target as ScheduledTask).run()
    }
}

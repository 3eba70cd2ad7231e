package app.core

/** An [action] to run on [scheduler]'s thread (TaskDispatcher kind 5 posts it there). */
class ScheduledTask(@JvmField val scheduler: SchedulerImpl, private val action: Runnable) {
    fun run() = action.run()
}

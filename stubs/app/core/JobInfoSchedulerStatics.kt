// Stands in for the static field n that the shrinker put on datatransport's JobInfoSchedulerService (the served class has no such field).
package app.core

object JobInfoSchedulerStatics {
    /** Read and not used by the job-finished runnable (DispatchRunnable3 kind 26). */
    @JvmField
    var n: Any? = null
}

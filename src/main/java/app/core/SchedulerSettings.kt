package app.core

import com.google.android.datatransport.runtime.scheduling.jobscheduling.SchedulerConfig

/** How urgently an event is to be uploaded. */
typealias TransportPriority = com.google.android.datatransport.Priority

/** A condition the device must meet before an upload runs (e.g. being idle). */
typealias SchedulerFlag = SchedulerConfig.Flag

/**
 * The upload schedule of one priority: wait [delta] ms after the last try, never more than
 * [maxAllowedDelay] ms in all, and only while [flags] hold.
 */
data class PriorityConfig(
    @JvmField val delta: Long,
    @JvmField val maxAllowedDelay: Long,
    @JvmField val flags: Set<SchedulerFlag>
)

/** Gives the current time in milliseconds; [kind] tells the clocks of this package apart. */
class ClockSource(@JvmField val kind: Int) {
    fun getTime(): Long = System.currentTimeMillis()
}

/** The upload schedule of every priority, timed by [clock]. */
class SchedulerSettings(@JvmField val clock: ClockSource, configs: Map<TransportPriority, PriorityConfig>) {
    @JvmField
    val configs: Map<TransportPriority, PriorityConfig> = HashMap(configs)
}

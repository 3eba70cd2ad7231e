package app.core

/** A work spec as the channel subscriber keeps it: its id and whether it repeats. */
data class PeriodicWorkSpec2(@JvmField val id: String, @JvmField val isPeriodic: Boolean)

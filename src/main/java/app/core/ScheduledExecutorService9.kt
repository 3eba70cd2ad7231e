package app.core

/** A show waiting in an ad cache for a loaded ad: its holder ([PendingAdLoad.loader]) and the task that shows the ad. */
typealias ScheduledExecutorService9 = PendingAdLoad

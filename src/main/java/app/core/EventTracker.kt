package app.core

/** Sends a named event without parameters. */
object EventTracker {
    @JvmStatic
    fun track(tracker: AnalyticsTracker2, name: String) {
        tracker.sendEvent(name)
    }
}

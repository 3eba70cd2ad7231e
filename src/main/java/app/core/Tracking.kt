package app.core

/** Reports plain named events, without parameters. */
object Tracking {
    @JvmStatic
    fun log(tracker: AnalyticsTracker2, name: String) {
        tracker.sendEvent(name)
    }
}

package app.core

/** When a page coming back to the screen is reported as an app open from "recent". */
object AppOpenConfig {
    /** True when the app came back from the background and that is not reported yet. */
    @JvmStatic
    fun isRestartTrackingEnabled(): Boolean = ActivityTracker3.recentBackground
}

package app.core

/** Hands out the app's event tracker in the forms the screens and ad code call it. */
object EventTrackers {
    /** The app-wide tracker. */
    @JvmStatic
    val current: AnalyticsTracker2
        get() = Analytics2.analytics()

    @JvmStatic
    fun tracker(): AnalyticsTracker2 = current

    /**
     * The tracker for an event with two named parameters; each value must be given (its name is
     * the one reported when it is missing).
     */
    @JvmStatic
    fun obtain(first: Any?, firstName: String, second: Any?, secondName: String): AnalyticsTracker2 {
        requireNotNull(first) { "Parameter $firstName must not be null" }
        requireNotNull(second) { "Parameter $secondName must not be null" }
        return current
    }
}

package app.core

/**
 * One-line event logging; the first argument only stands for the caller's tracker or app, and
 * events always go to the app's tracker.
 */
object AnalyticsHelper {
    /** When the last accepted click happened (elapsed realtime ms), for debouncing. */
    @JvmStatic
    var lastClickTime = 0L

    @JvmStatic
    fun logEvent(receiver: Any?, name: String) {
        Analytics.tracker().logEvent(name)
    }

    @JvmStatic
    fun reportEvent(receiver: Any?, name: String) = logEvent(receiver, name)

    @JvmStatic
    fun trackPageView(receiver: Any?, name: String) = logEvent(receiver, name)

    @JvmStatic
    fun trackEvent(receiver: Any?, name: String) = logEvent(receiver, name)

    /**
     * The awaiting of an ad show handle (ScreenExtensions' AdShowHandle?.await) in its compiled
     * form, for the app's own continuations: [continuation] is the caller's. The awaiting never
     * suspends, so its result comes back at once.
     */
    @JvmStatic
    fun await(handle: AdShowHandle?, continuation: Continuation2<*>): Any? {
        if (handle == null || handle === EmptyShowHandle) {
            return false
        }
        handle.complete()
        return true
    }

    /** The tracker that sends an event with the values named here. */
    @JvmStatic
    fun withParams(vararg values: String): AnalyticsTracker2 = Analytics.tracker()
}

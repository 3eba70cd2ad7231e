package app.core

/** An ad that reports its own analytics events. */
interface AdWithAnalytics {
    fun analytics(): Reporter?

    /** The ad's event reporter: its parameters, event name and ad type (1 native .. 5 full screen). */
    abstract class Reporter {
        @JvmField
        val params = HashMap<String, Any?>()

        /** Parameters added to every event. */
        @JvmField
        var extraParams: Map<String, Any?> = emptyMap()

        @JvmField
        var adType: Int = 0

        @JvmField
        var eventName: String = ""

        /** Adds the ad's own parameters to [params]. */
        open fun applyParams(params: MutableMap<String, Any?>) {}

        abstract fun sendEvent(name: String, params: Map<String, Any?>, sendNow: Boolean)
    }
}

package app.core

/**
 * The settings the ad SDK reads at init: the app id, the platform creators by platform id, the
 * log switch, the event report switch and the SDK-wide listeners.
 */
open class AdSdkConfigBuilder {
    var appId: String? = null

    /** Platform id to creator. One creator may be listed under two ids. */
    var adPlatformCreators: MutableMap<Int, SdkInitializer> = LinkedHashMap()

    var isLogEnabled: Boolean = false

    /** When on, every ad load also gets an event reporter. */
    var eventReportEnabled: Boolean = false

    /** Added to the callbacks of every ad load. */
    var globalListener: Any? = null

    /** Told when the SDK has started. */
    var initListener: Any? = null

    /**
     * Set while the SDK still has to run the work queued until ads were really initialized (after
     * consent); the SDK clears it once that has run.
     */
    var runnable4RealInit: Runnable? = null
}

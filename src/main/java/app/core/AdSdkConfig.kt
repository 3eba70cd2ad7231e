package app.core

/**
 * The ad SDK configuration as the app fills it in at start-up (AppStartupTask 0), under the names
 * the app uses for the builder's settings.
 */
class AdSdkConfig : AdSdkConfigBuilder() {

    var platformCreators: MutableMap<Int, SdkInitializer>
        get() = adPlatformCreators
        set(value) {
            adPlatformCreators = value
        }

    var enabled: Boolean
        get() = eventReportEnabled
        set(value) {
            eventReportEnabled = value
        }

    var debugMode: Boolean
        get() = isLogEnabled
        set(value) {
            isLogEnabled = value
        }

    var eventListener: Any?
        get() = globalListener
        set(value) {
            globalListener = value
        }

    init {
        // The app's config always asks for the work queued before the real init to be run.
        runnable4RealInit = Runnable { AdLog.info("amber ad real init") }
    }
}

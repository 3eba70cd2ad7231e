package app.core

/** App-wide ad settings the remote config sets at start-up. */
class AdSettings private constructor() {
    /** Whether ads may be personalized. */
    @Volatile
    var personalizedAds: Boolean = true

    companion object {
        @get:JvmName("lazyInstance")
        private val instance by lazy { AdSettings() }

        @JvmStatic
        fun getInstance(): AdSettings = instance
    }
}

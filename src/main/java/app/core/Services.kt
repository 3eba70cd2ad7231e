package app.core

import kotlinx.coroutines.CoroutineScope

/** The app-wide services the push and start-up code use. */
object Services {
    @JvmStatic
    fun analytics(): AnalyticsTracker2 = Analytics.tracker()

    @JvmStatic
    fun newsRepository(): NewsRepository = Analytics.newsRepository()

    @JvmStatic
    fun preferences(): AppPrefs = Analytics.prefs()

    /** Work that outlives any screen. */
    @JvmStatic
    val appScope: CoroutineScope
        get() = Analytics.appScope
}

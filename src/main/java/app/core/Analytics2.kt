package app.core

import android.app.Application

/** The application, its preferences and its event tracker, for the helpers. */
object Analytics2 {
    @JvmStatic
    fun application(): Application = Analytics.application()

    @JvmStatic
    fun appPrefs(): AppPrefs = Analytics.prefs()

    @JvmStatic
    fun preferences(): AppPrefs = Analytics.prefs()

    @JvmStatic
    fun analytics(): AnalyticsTracker2 = Analytics.tracker()

    @JvmStatic
    fun eventLogger(): AnalyticsTracker2 = Analytics.tracker()

    @JvmStatic
    fun get(): AnalyticsTracker2 = Analytics.tracker()

    /** Where the comment pages come from. */
    @JvmStatic
    fun commentsApi(): NewsRepository = Analytics.newsRepository()
}

package app.core

import android.app.Application
import kotlinx.coroutines.CoroutineScope

/** The app-wide objects screens reach for: the application, its preferences, events and scope. */
object AppGlobals {
    @JvmStatic
    fun application(): Application = Analytics.application()

    @JvmStatic
    fun app(): Application = Analytics.application()

    @JvmStatic
    fun prefs(): AppPrefs = Analytics.prefs()

    @JvmStatic
    fun settings(): AppPrefs = Analytics.prefs()

    @JvmStatic
    fun analytics(): AnalyticsTracker2 = Analytics.tracker()

    @JvmStatic
    fun eventTracker(): AnalyticsTracker2 = Analytics.tracker()

    /** The followed channels, whose count the Me page's follow label shows (SyncLabelCollector). */
    @JvmStatic
    fun pendingCounter(): ChannelRepository = Analytics.channelRepository()

    /** Work that outlives any screen. */
    @JvmStatic
    val scope: CoroutineScope
        get() = Analytics.appScope
}

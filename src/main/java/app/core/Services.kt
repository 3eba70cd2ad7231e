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

    /** The ids of the push notifications, each one new. */
    @JvmStatic
    fun pushIds(): PushIds = PushIds

    /**
     * Hands out notification ids from a counter kept in the app's preferences, so ids stay new
     * across restarts; after Int.MAX_VALUE it starts again at 1000.
     */
    object PushIds {
        private const val FIRST_ID = 1000

        @Synchronized
        fun nextId(): Int {
            val prefs = com.renrafen.lib.config.GlobalConfig.getInstance().getGlobalContext()
                .getSharedPreferences("push_ids", android.content.Context.MODE_PRIVATE)
            val last = prefs.getInt("last_push_id", FIRST_ID - 1)
            val next = if (last >= Int.MAX_VALUE - 1) FIRST_ID else last + 1
            prefs.edit().putInt("last_push_id", next).apply()
            return next
        }
    }
}

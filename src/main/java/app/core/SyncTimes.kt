package app.core

/** When the user's config and data were last synced with the server. */
object SyncTimes {
    @JvmStatic
    fun configSyncTime(): Long = Analytics.prefs().configSyncTime

    @JvmStatic
    fun dataSyncTime(): Long = Analytics.prefs().dataSyncTime
}

package app.core

/** What the full-page notification-access notice does as it goes up. */
object NotificationPageHooks {

    /** Records today as the day the page was last shown; an empty record means never shown. */
    @JvmStatic
    fun onPageAttached() {
        Analytics.prefs().accessNotificationPageDate = TimeUtils.todayKey()
    }
}

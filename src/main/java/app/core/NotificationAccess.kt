package app.core

/** Remembers the notification access cards the user accepted. */
object NotificationAccess {
    /** Stores when the card [key] was last accepted. */
    @JvmStatic
    fun record(key: String) {
        Analytics.prefs().putValue(System.currentTimeMillis(), "noti_access_$key")
    }
}

package app.core

/**
 * The notification access page of the home screen: it is due while notifications are off and the
 * user has not seen it yet.
 */
object AccessNotificationTestConfig {
    @JvmStatic
    fun shouldShow(): Boolean =
        BrowserLauncher.canShowAccessNotice() && Analytics.prefs().isNotificationTestFirst
}

/**
 * The notification access dialog: it is due while notifications are off, once a day at most.
 */
object PrivacyPrompts {
    @JvmStatic
    fun needsPrivacyPrompt(): Boolean =
        BrowserLauncher.canShowAccessNotice() && Analytics.prefs().accessNotificationDialogDate != TimeUtils.todayKey()
}

/** Whether the notification access page was never shown yet. */
fun AppPrefs.isNotificationTestFirst2(): Boolean = isNotificationTestFirst

/** True while a notification access notice waits to be shown. */
var AppPrefs.accessNoticePending: Boolean
    get() = getValue(false, "accessNoticePending") as Boolean
    set(value) = putValue(value, "accessNoticePending")

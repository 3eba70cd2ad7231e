package app.core

import android.app.NotificationManager
import android.service.notification.StatusBarNotification

/** The app's notifications now shown, as a list. */
object ActiveNotifications {
    @JvmStatic
    fun of(manager: NotificationManager): List<StatusBarNotification> = manager.activeNotifications.toList()

    @JvmStatic
    fun activeNotifications(manager: NotificationManager): List<StatusBarNotification> = of(manager)
}

// PushHelper's name for the same lookup.
typealias NotificationQuery = ActiveNotifications

package app.core

import android.app.NotificationManager

/** Whether the user lets the app post notifications, under the names callers use. */
object NetworkStateChecker {
    @JvmStatic
    fun isEnabled(manager: NotificationManager): Boolean = manager.areNotificationsEnabled()

    @JvmStatic
    fun isConnected(manager: NotificationManager): Boolean = isEnabled(manager)

    @JvmStatic
    fun isAllowed(manager: NotificationManager): Boolean = isEnabled(manager)
}

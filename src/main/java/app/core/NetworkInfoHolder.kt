package app.core

import android.app.Notification
import android.app.NotificationManager
import android.content.Context

/**
 * The system NotificationManager of a context. Callers read it under several names (manager,
 * notificationManager, networkInfo, info, service, status, isAllowed); all are the same manager.
 */
class NetworkInfoHolder(context: Context) {
    val manager: NotificationManager =
        context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    val notificationManager: NotificationManager get() = manager
    val networkInfo: NotificationManager get() = manager
    val info: NotificationManager get() = manager
    val service: NotificationManager get() = manager
    val status: NotificationManager get() = manager
    val isAllowed: NotificationManager get() = manager

    /** Posts [notification] under [id], replacing any shown with that id. */
    fun show(notification: Notification, id: Int) {
        manager.notify(id, notification)
    }

    fun notify(notification: Notification, id: Int) = show(notification, id)

    fun postNotification(notification: Notification, id: Int) = show(notification, id)
}

typealias NotificationManagerWrapper = NetworkInfoHolder

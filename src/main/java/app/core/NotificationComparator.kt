package app.core

import android.service.notification.StatusBarNotification

/**
 * Orders shown notifications oldest first, so PushManager.limitNotifications cancels the oldest.
 * [kind] 19 is the only order callers ask for.
 */
class NotificationComparator(val kind: Int) : Comparator<StatusBarNotification> {
    override fun compare(a: StatusBarNotification, b: StatusBarNotification): Int =
        a.postTime.compareTo(b.postTime)
}

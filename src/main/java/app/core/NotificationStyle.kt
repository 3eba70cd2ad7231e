package app.core

import androidx.core.app.NotificationCompat

/**
 * The notification style of [kind]. Kind 4, which the custom-view notifications set from API 31,
 * is the decorated custom-view style, so the system frames the app's own views.
 */
fun NotificationStyle(kind: Int): NotificationCompat.Style = when (kind) {
    4 -> NotificationCompat.DecoratedCustomViewStyle()
    else -> throw IllegalArgumentException("No notification style of kind $kind")
}

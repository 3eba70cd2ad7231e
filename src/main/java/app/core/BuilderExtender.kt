package app.core

import androidx.core.app.NotificationCompat

/** Gives a notification being built the style of [kind] ([NotificationStyle]). */
class BuilderExtender(private val kind: Int) : NotificationCompat.Extender {
    override fun extend(builder: NotificationCompat.Builder): NotificationCompat.Builder =
        builder.setStyle(NotificationStyle(kind))
}

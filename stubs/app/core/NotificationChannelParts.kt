// Stand-in for AndroidX's notification-channel compat internals (the API 26/30 call holders and the channel builder) that EcpmUtil's channel setup calls.
package app.core

import android.app.NotificationChannel
import android.app.NotificationManager
import android.media.AudioAttributes
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.annotation.RequiresApi

/** The notification manager's channel calls (API 26). */
@RequiresApi(Build.VERSION_CODES.O)
object ChannelManagerApi {
    fun getNotificationChannels(manager: NotificationManager): List<NotificationChannel> = manager.notificationChannels

    fun getId(channel: NotificationChannel): String = channel.id

    fun deleteNotificationChannel(manager: NotificationManager, id: String) = manager.deleteNotificationChannel(id)

    fun createNotificationChannels(manager: NotificationManager, channels: List<NotificationChannel>) =
        manager.createNotificationChannels(channels)
}

/** The channel calls that need API 30. */
@RequiresApi(Build.VERSION_CODES.R)
object ChannelManagerApi30 {
    fun getParentChannelId(channel: NotificationChannel): String? = channel.parentChannelId
}

/** Building a system channel (API 26). */
@RequiresApi(Build.VERSION_CODES.O)
object ChannelApi26 {
    fun createNotificationChannel(id: String, name: CharSequence?, importance: Int): NotificationChannel =
        NotificationChannel(id, name, importance)

    fun setDescription(channel: NotificationChannel, description: String?) {
        channel.description = description
    }

    fun setGroup(channel: NotificationChannel, group: String?) {
        channel.group = group
    }

    fun setShowBadge(channel: NotificationChannel, show: Boolean) = channel.setShowBadge(show)

    fun setSound(channel: NotificationChannel, sound: Uri?, attributes: AudioAttributes?) = channel.setSound(sound, attributes)

    fun enableLights(channel: NotificationChannel, enable: Boolean) = channel.enableLights(enable)

    fun setLightColor(channel: NotificationChannel, color: Int) {
        channel.lightColor = color
    }

    fun setVibrationPattern(channel: NotificationChannel, pattern: LongArray?) {
        channel.vibrationPattern = pattern
    }

    fun enableVibration(channel: NotificationChannel, enable: Boolean) = channel.enableVibration(enable)
}

/** Channel calls that need API 30. */
@RequiresApi(Build.VERSION_CODES.R)
object ChannelApi30 {
    fun setConversationId(channel: NotificationChannel, parentId: String, conversationId: String) =
        channel.setConversationId(parentId, conversationId)
}

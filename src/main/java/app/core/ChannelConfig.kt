package app.core

import android.app.Notification
import android.app.NotificationManager
import android.media.AudioAttributes
import android.net.Uri
import android.provider.Settings

/**
 * The settings of one notification channel the app creates. It starts as a default channel:
 * default importance, badge shown, the default notification sound, no lights, no vibration.
 */
class ChannelConfig(var id: String) {
    var name: CharSequence? = null
    var importance: Int = NotificationManager.IMPORTANCE_DEFAULT
    var description: String? = null
    var group: String? = null
    var showBadge: Boolean = true
    var sound: Uri? = Settings.System.DEFAULT_NOTIFICATION_URI
    var audioAttributes: AudioAttributes? = Notification.AUDIO_ATTRIBUTES_DEFAULT
    var lightsEnabled: Boolean = false
    var vibrationPattern: LongArray? = null
    var vibrationEnabled: Boolean = false
    var parentId: String? = null
    var conversationId: String? = null
}

/** Builds the [ChannelConfig] of channel [id]; the builder blocks set its name, importance and badge. */
class ChannelBuilder(id: String) {
    val config: ChannelConfig = ChannelConfig(id)

    /** The config being built, under the name the channel blocks use. */
    val spec: ChannelConfig get() = config

    var name: CharSequence?
        get() = config.name
        set(value) {
            config.name = value
        }

    var importance: Int
        get() = config.importance
        set(value) {
            config.importance = value
        }

    var showBadge: Boolean
        get() = config.showBadge
        set(value) {
            config.showBadge = value
        }
}

typealias NotificationChannelBuilder = ChannelBuilder

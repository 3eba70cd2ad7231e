// Stands in for ia0 and ha0, the R8 names of androidx.core's NotificationCompat.Builder (z its notification) and its AudioAttributes.Builder helpers (b new, c content type, e usage, a build).
package app.core

import android.app.Notification
import android.media.AudioAttributes
import androidx.core.app.NotificationCompat

typealias ia0 = NotificationCompat.Builder

/** The builder's own notification, which build() starts from (read reflectively: the field is package-private). */
val ia0.z: Notification
    get() = NotificationCompat.Builder::class.java.getDeclaredField("mNotification")
        .apply { isAccessible = true }
        .get(this) as Notification

object ha0 {
    @JvmStatic
    fun b(): AudioAttributes.Builder = AudioAttributes.Builder()

    @JvmStatic
    fun c(builder: AudioAttributes.Builder, contentType: Int): AudioAttributes.Builder = builder.setContentType(contentType)

    @JvmStatic
    fun e(builder: AudioAttributes.Builder, usage: Int): AudioAttributes.Builder = builder.setUsage(usage)

    @JvmStatic
    fun a(builder: AudioAttributes.Builder): AudioAttributes = builder.build()
}

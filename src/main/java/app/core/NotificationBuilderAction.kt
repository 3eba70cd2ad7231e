/*
 * Configures a brief push notification: small icon, accent color, custom collapsed and expanded
 * views, a heads-up view and full-screen intent only when the push extras allow them, and content
 * and delete intents. ForecastUtils.silenceNotification then sees the fully built notification,
 * and priority and visibility are set last.
 */
package app.core

import android.app.Notification
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.widget.RemoteViews
import androidx.core.content.ContextCompat
import com.elteren.news.radar.push.BriefData
import info.garlalix.utils.R
import info.garlalix.weather.ui.utils.PushExtras

class NotificationBuilderAction(
    private val context: Context,
    private val contentIntent: PendingIntent,
    private val deleteIntent: PendingIntent,
    private val contentView: RemoteViews,
    private val bigContentView: RemoteViews,
    private val pushExtras: PushExtras,
    private val headsUpView: RemoteViews,
    private val requestCode: Int,
    private val data: BriefData,
    private val text: String
) : (NotificationBuilder) -> Unit {
    override fun invoke(builder: NotificationBuilder) {
        builder.notification.icon = IconResolver.getSmallIcon()
        builder.color = ContextCompat.getColor(context, R.color.blue_2D52D4)
        if (Build.VERSION.SDK_INT >= 31) {
            builder.extend(BuilderExtender(4))
        }
        // The tag includes the current time in milliseconds, so each brief gets its own tag unless
        // two arrive within one millisecond.
        builder.tag = "brief_${System.currentTimeMillis()}"
        builder.setAutoCancel(true)
        builder.contentIntent = contentIntent
        builder.notification.deleteIntent = deleteIntent
        builder.customContentView = contentView
        builder.customBigContentView = bigContentView
        if (pushExtras.canHeadsUp) {
            builder.customHeadsUpContentView = headsUpView
        }
        // The factory is created on every call but only used when a full-screen intent is allowed.
        val intentFactory = BriefIntentFactory(context, data, requestCode, text, pushExtras)
        if (pushExtras.canFullscreenIntent) {
            // FLAG_UPDATE_CURRENT replaces extras on an existing PendingIntent with this request
            // code; from API 31 a mutability flag is required, so FLAG_IMMUTABLE is added there.
            builder.fullScreenIntent = PendingIntent.getActivity(
                context, requestCode, intentFactory().apply {
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                },
                PendingIntent.FLAG_UPDATE_CURRENT or
                        if (Build.VERSION.SDK_INT >= 31) PendingIntent.FLAG_IMMUTABLE else 0
            )
            builder.setFlag(Notification.FLAG_HIGH_PRIORITY, true)
        }
        ForecastUtils.silenceNotification(builder, pushExtras, context)
        builder.priority = 1
        builder.visibility = 2
    }
}

package app.core

import android.app.PendingIntent
import android.content.Context
import android.os.Build
import android.widget.RemoteViews
import androidx.core.content.ContextCompat
import info.garlalix.utils.R
import info.garlalix.weather.ui.utils.PushExtras

/**
 * Sets up a weather push notification: [docId] as its tag, [title] as its title, the collapsed,
 * expanded and heads-up views (the heads-up one only when [pushExtras] allow heads-up), and its
 * open and delete intents; the extras' sound rules then apply.
 */
class WeatherNotificationAction(
    private val context: Context,
    private val docId: String,
    private val title: String,
    private val contentIntent: PendingIntent?,
    private val deleteIntent: PendingIntent?,
    private val contentView: RemoteViews,
    private val bigContentView: RemoteViews,
    private val pushExtras: PushExtras,
    private val headsUpView: RemoteViews,
) : (NotificationBuilder) -> Unit {
    override fun invoke(builder: NotificationBuilder) {
        builder.notification.icon = IconResolver.getSmallIcon()
        builder.color = ContextCompat.getColor(context, R.color.blue_2D52D4)
        if (Build.VERSION.SDK_INT >= 31) {
            builder.extend(BuilderExtender(4))
        }
        builder.tag = docId
        builder.setContentTitle(title)
        builder.setAutoCancel(true)
        builder.contentIntent = contentIntent
        builder.notification.deleteIntent = deleteIntent
        builder.customContentView = contentView
        builder.customBigContentView = bigContentView
        if (pushExtras.canHeadsUp) {
            builder.customHeadsUpContentView = headsUpView
        }
        ForecastUtils.silenceNotification(builder, pushExtras, context)
        builder.priority = 1
        builder.visibility = 2
    }
}

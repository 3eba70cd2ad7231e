package app.core

import android.app.Activity
import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import com.elteren.news.radar.R
import com.renrafen.lib.config.GlobalConfig
import info.garlalix.news.model.News
import java.io.Reader

/**
 * Opening links and images outside the app, pinning widgets, screen backgrounds and small view
 * helpers shared by the activities.
 */
object BrowserLauncher {

    /** Opens [url] in the browser; a missing url or no app to open it does nothing. */
    @JvmStatic
    fun openUrl(context: Context, url: String?) {
        if (url.isNullOrBlank()) return
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            CallbackRegistry.listenerHub.error(e)
        }
    }

    /** Shows the full-size image at [url] in the viewer the system picks. */
    @JvmStatic
    fun showBigImage(context: Context, url: String?) = openUrl(context, url)

    /**
     * Asks the launcher to pin a widget of [provider]. Once it is placed, the provider gets an
     * update broadcast under [requestCode]. Returns whether the launcher took the request.
     */
    @JvmStatic
    fun pinWidget(context: Context, provider: Class<*>, requestCode: Int): Boolean {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return false
        val manager = AppWidgetManager.getInstance(context) ?: return false
        if (!manager.isRequestPinAppWidgetSupported) return false
        val component = ComponentName(context, provider)
        val callback = PendingIntent.getBroadcast(
            context,
            requestCode,
            Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setComponent(component),
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        return manager.requestPinAppWidget(component, null, callback)
    }

    /** A top-to-bottom gradient from the colour [startColor] to [endColor] (resource ids). */
    @JvmStatic
    fun gradient(context: Context, startColor: Int, endColor: Int): GradientDrawable =
        GradientDrawable(
            GradientDrawable.Orientation.TOP_BOTTOM,
            intArrayOf(ContextCompat.getColor(context, startColor), ContextCompat.getColor(context, endColor))
        )

    @JvmStatic
    fun createGradientDrawable(context: Context, startColor: Int, endColor: Int): GradientDrawable =
        gradient(context, startColor, endColor)

    @JvmStatic
    fun createGradientBackground(context: Context, startColor: Int, endColor: Int): GradientDrawable =
        gradient(context, startColor, endColor)

    /** The bookmark icon of [news]: filled when it is bookmarked. */
    @JvmStatic
    fun updateBookmarkIcon(view: ImageView, news: News) {
        view.setImageResource(if (news.isBookmark) R.drawable.ic_bookmark_selected else R.drawable.ic_bookmark)
    }

    /** The content view of [activity], null without one. */
    @JvmStatic
    fun getRootView(activity: Activity?): ViewGroup? =
        activity?.findViewById<View>(android.R.id.content) as ViewGroup?

    /** Stops or resumes layout passes of [group] while a transition runs. */
    @JvmStatic
    fun setLayoutSuppressed(group: ViewGroup, suppress: Boolean) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            group.suppressLayout(suppress)
        }
    }

    /** All text of [reader], which is closed after. */
    @JvmStatic
    fun readText(reader: Reader): String = reader.use { it.readText() }

    /**
     * Whether this launch counts as coming back from the recent-apps list: a new screen (not one
     * restored from [savedInstanceState]) whose intent was launched from history.
     */
    @JvmStatic
    fun shouldLogAppOpen(activity: Activity, savedInstanceState: Bundle?): Boolean =
        savedInstanceState == null &&
            (activity.intent?.flags ?: 0) and Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY != 0

    /** The notification access notice is needed while the app may not post notifications. */
    @JvmStatic
    fun canShowAccessNotice(): Boolean =
        !NotificationManagerCompat.from(GlobalConfig.getInstance().globalContext).areNotificationsEnabled()
}

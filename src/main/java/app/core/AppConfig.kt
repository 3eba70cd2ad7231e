package app.core

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.elteren.news.radar.push.config.TimeScopeEntity
import com.elteren.news.radar.ui.home.comment.CommentActivity
import info.garlalix.news.model.News
import info.garlalix.weather.model.DailyForecast

/**
 * App-wide settings many screens read: the request User-Agent, the debug switch, the remote config,
 * today's forecast and the push sound window.
 */
object AppConfig {

    /** The User-Agent sent with requests and image loads; empty until it has been built. */
    @JvmStatic
    val userAgent: String
        get() = AppUtils2.userAgent

    @JvmStatic
    fun isDebug(): Boolean = AppUtils2.isDebug()

    @JvmStatic
    fun isEnabled(): Boolean = AppUtils2.isEnabled

    @JvmStatic
    fun ensureInitialized() = LifecycleScopes.ensureInitialized()

    @JvmStatic
    fun ensureLoaded() = LifecycleScopes.ensureInitialized()

    @JvmStatic
    fun remoteConfig(): RemoteConfigManager = LifecycleScopes.remoteConfig()

    @JvmStatic
    var todayForecast: DailyForecast?
        get() = LifecycleScopes.todayForecast
        set(value) {
            LifecycleScopes.todayForecast = value
        }

    @JvmStatic
    fun getInstance(): AppConfig = this

    /** Push settings held in the app. */
    val pushSettings = PushSettings()

    class PushSettings {
        /** The hours (start inclusive, end exclusive) in which pushes may make a sound. */
        @Volatile
        var soundScope: TimeScopeEntity = TimeScopeEntity(7, 22)
    }

    /** Opens the comments of [news]; [source] names where they were opened from. */
    @JvmStatic
    fun openComment(context: Context, source: String, news: News, anchorId: String? = null) {
        val intent = Intent(context, CommentActivity::class.java)
            .putExtra("from", source)
            .putExtra("news", news)
        if (anchorId != null) {
            intent.putExtra("anchorId", anchorId)
        }
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)
    }
}

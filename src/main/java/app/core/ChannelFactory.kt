package app.core

import com.renrafen.lib.config.GlobalConfig
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope

/**
 * Notification channels, set up at start-up (AppStartupTask 7) before any push can be shown.
 */
object ChannelFactory {
    /** Whether a request's [loadMethod] is a bidding one, whose strategy gets a bidding listener. */
    @JvmStatic
    fun shouldAddBiddingListener(loadMethod: Int): Boolean =
        com.lanbelor.ads.bidding.BiddingSupport.getInstance().isBiddingLoadMethod(loadMethod)

    /**
     * Whether an ad's [placement] is the banner one (named as AdTypeUtil names ad type 2), which
     * the Facebook provider loads as a bidding banner.
     */
    @JvmStatic
    fun isBanner(placement: String?): Boolean = placement.equals(AdTypeUtil.getTypeName(2), ignoreCase = true)

    /** Creates the app's channels and deletes the ones it no longer uses. */
    @JvmStatic
    fun createChannels() {
        EcpmUtil.setupNotificationChannels(GlobalConfig.getInstance().globalContext)
    }

    /** A scope whose work runs in [context] (a dispatcher and the scope's job). */
    @JvmStatic
    fun create(context: CoroutineContext): CoroutineScope = CoroutineScope(context)
    /** Pushes switched on: the channels are set up again. */
    @JvmStatic
    fun enable() = createChannels()

    /** Pushes switched off: the app's notification channels are removed. */
    @JvmStatic
    fun disable() {
        val manager = GlobalConfig.getInstance().globalContext
            .getSystemService(android.content.Context.NOTIFICATION_SERVICE) as android.app.NotificationManager
        for (channel in manager.notificationChannels) {
            manager.deleteNotificationChannel(channel.id)
        }
    }

    /** The ad library's preferences, as the config and limit code read them. */
    @JvmStatic
    fun getPreferences(context: android.content.Context): android.content.SharedPreferences = PrefsUtils.getPrefs(context)

    @JvmStatic
    fun getEditor(context: android.content.Context): android.content.SharedPreferences.Editor = PrefsUtils.getEditor(context)

    /** How the system navigation is set up: gestures or buttons. */
    class NavigationState(val isGesture: Boolean)

    /** Reads the system's navigation mode (2 is gesture navigation). */
    @JvmStatic
    fun gestureState(context: android.content.Context): NavigationState {
        val mode = try {
            android.provider.Settings.Secure.getInt(context.contentResolver, "navigation_mode", 0)
        } catch (e: Exception) {
            0
        }
        return NavigationState(mode == 2)
    }
    /** A scope of its own over [context], e.g. for a background writer. */
    @JvmStatic
    fun createScope(context: kotlin.coroutines.CoroutineContext): kotlinx.coroutines.CoroutineScope =
        kotlinx.coroutines.CoroutineScope(context)

    /** The identity hash of [obj] in hex, as object descriptions show it. */
    @JvmStatic
    fun hexAddress(obj: Any): String = Integer.toHexString(System.identityHashCode(obj))

    /** When the app first opened with the ad library (epoch millis); 0 until recorded. */
    @JvmStatic
    fun getFirstOpenTime(): Long = PrefsUtils.getPrefs(GlobalConfig.getInstance().globalContext)
        .getLong("lib_ad_first_open_time", 0L)

    /** Appends [count] comma-separated SQL "?" placeholders to [builder], for an IN (...) list. */
    @JvmStatic
    fun appendPlaceholders(count: Int, builder: StringBuilder) {
        StringUtil.appendPlaceholders(builder, count)
    }
}

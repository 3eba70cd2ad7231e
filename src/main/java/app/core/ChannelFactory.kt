package app.core

import com.renrafen.lib.config.GlobalConfig

/**
 * Notification channels, set up at start-up (AppStartupTask 7) before any push can be shown.
 */
object ChannelFactory {
    /** Creates the app's channels and deletes the ones it no longer uses. */
    @JvmStatic
    fun createChannels() {
        EcpmUtil.setupNotificationChannels(GlobalConfig.getInstance().globalContext)
    }

    /** A scope of its own over [context], e.g. for a background writer. */
    @JvmStatic
    fun createScope(context: kotlin.coroutines.CoroutineContext): kotlinx.coroutines.CoroutineScope =
        kotlinx.coroutines.CoroutineScope(context)

    /** The identity hash of [obj] in hex, as object descriptions show it. */
    @JvmStatic
    fun hexAddress(obj: Any): String = Integer.toHexString(System.identityHashCode(obj))
}

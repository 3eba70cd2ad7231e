package app.core

import com.renrafen.lib.config.GlobalConfig
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope

/**
 * Notification channels, set up at start-up (AppStartupTask 7) before any push can be shown.
 */
object ChannelFactory {
    /** Creates the app's channels and deletes the ones it no longer uses. */
    @JvmStatic
    fun createChannels() {
        EcpmUtil.setupNotificationChannels(GlobalConfig.getInstance().globalContext)
    }

    /** A scope whose work runs in [context] (a dispatcher and the scope's job). */
    @JvmStatic
    fun create(context: CoroutineContext): CoroutineScope = CoroutineScope(context)
}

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
}

package app.core

import android.app.Application
import com.renrafen.lib.config.GlobalConfig

// Start-up settings read and set through the service locator.

/** The application; setting it initialises the global config if nothing did before. */
var Analytics.application: Application
    get() = application()
    set(value) {
        val config = GlobalConfig.getInstance()
        if (config.globalContext == null) config.init(value)
    }

/** Whether the ad placement [key] may show: never for VIP users, else as the remote config says (on by default). */
fun Analytics.isAdEnabled(key: String): Boolean {
    if (prefs().isVip) return false
    val value = AppRemoteConfig.getValue(key)
    if (value.source == 0) return true
    return try {
        value.asBoolean()
    } catch (e: Exception) {
        true
    }
}

/** The app's services. */
fun Analytics.services(): AppServices = AppServices

/** The app-wide ad settings. */
fun Analytics.adConfig(): AdSettings = AdSettings.getInstance()

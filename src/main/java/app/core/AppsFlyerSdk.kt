package app.core

import android.content.Context
import com.renrafen.lib.statistical.StatisticalManager

/**
 * The attribution SDK as the ad code reports to it. Events go through StatisticalManager, which
 * sends them only once the SDK was started and while the user allows data collection.
 */
class AppsFlyerSdk private constructor() {

    /** Reports [eventName]; the attribution backend takes the name only, not [values]. */
    fun logEvent(context: Context, eventName: String, values: Map<String, Any?>?) {
        StatisticalManager.getInstance().sendAppsFlyerEvent(eventName)
    }

    companion object {
        @JvmField
        val instance = AppsFlyerSdk()
    }
}

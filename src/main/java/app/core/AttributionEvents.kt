package app.core

import android.content.Context
import com.renrafen.lib.config.GlobalConfig

/** Sends the attribution events of ad impressions, from the app's context. */
object consts {
    val context: Context
        get() = GlobalConfig.getInstance().globalContext

    fun logEvent(context: Context, name: String) {
        AppsFlyerSdk.instance.logEvent(context, name, null)
    }
}

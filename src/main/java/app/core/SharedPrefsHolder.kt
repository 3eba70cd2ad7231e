package app.core

import android.content.Context
import com.renrafen.lib.config.GlobalConfig

/** Holds the application context the ad value preferences are opened from. */
class SharedPrefsHolder(@JvmField val context: Context) {
    companion object {
        @JvmStatic
        val instance: SharedPrefsHolder by lazy {
            SharedPrefsHolder(GlobalConfig.getInstance().globalContext.applicationContext)
        }
    }
}

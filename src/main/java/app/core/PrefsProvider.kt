package app.core

import android.content.Context
import android.content.SharedPreferences
import com.renrafen.lib.config.GlobalConfig

/** The app's stored device values. */
object PrefsProvider {

    @JvmStatic
    fun prefs(): Prefs = Prefs(GlobalConfig.getInstance().getGlobalContext())

    /** Values kept in the device-id store. */
    class Prefs(context: Context) {
        private val sp: SharedPreferences = context.getSharedPreferences("lib_device_id", Context.MODE_PRIVATE)

        /** The advertising id last read from Play services ("" when none). */
        var deviceAdId: String
            get() = sp.getString("ad_id", "") ?: ""
            set(value) {
                sp.edit().putString("ad_id", value).apply()
            }
    }
}

package app.core

import android.content.Context
import android.content.SharedPreferences

/** The ad library's own preferences file (config cache, limit rules). */
object PrefsUtils {
    @JvmStatic
    fun getPrefs(context: Context): SharedPreferences =
        context.getSharedPreferences("AmberAd_Preference", Context.MODE_PRIVATE)

    @JvmStatic
    fun getEditor(context: Context): SharedPreferences.Editor = getPrefs(context).edit()
}

package app.core

import android.content.Context
import android.content.SharedPreferences

/** The ad SDK's stored preferences (the file the limit strategy is kept in too). */
object AdPrefs {
    private const val NAME = "AmberAd_Preference"

    @JvmStatic
    fun prefs(context: Context): SharedPreferences = context.getSharedPreferences(NAME, Context.MODE_PRIVATE)

    @JvmStatic
    fun editor(context: Context): SharedPreferences.Editor = prefs(context).edit()
}

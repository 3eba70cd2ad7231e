package app.core

/** Writes to the app's preferences. */
object PrefUtils {
    @JvmStatic
    fun putInt(prefs: AppPrefs, key: String, value: Int) {
        prefs.putInt(value, key)
    }
}

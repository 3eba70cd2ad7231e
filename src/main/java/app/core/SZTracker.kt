/*
 * Keeps boolean switches in private "sz_tracker" preferences behind one instance, built on the
 * first getInstance call from the application that Analytics returns.
 */
package app.core

import android.content.Context
import android.content.SharedPreferences

/** Small settings kept by key for the tracking and display switches. */
class SZTracker private constructor(private val prefs: SharedPreferences) {
    fun setStorageBoolean(key: String, value: Boolean) {
        prefs.edit().putBoolean(key, value).apply()
    }

    companion object {
        /**
         * Renames the property's getter so that on the JVM it doesn't clash with getInstance
         * below.
         */
        @get:JvmName("lazyInstance")
        private val instance by lazy { SZTracker(Analytics.application().getSharedPreferences("sz_tracker", Context.MODE_PRIVATE)) }

        @JvmStatic
        fun getInstance(): SZTracker = instance
    }
}

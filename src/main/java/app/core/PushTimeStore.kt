package app.core

import android.content.Context
import android.content.SharedPreferences
import com.renrafen.lib.config.GlobalConfig

/** The last push time of each channel, in epoch millis, kept in the preferences file [name]. */
class PushTimeStore(val name: String) {
    private val prefs: SharedPreferences by lazy {
        GlobalConfig.getInstance().globalContext.getSharedPreferences(name, Context.MODE_PRIVATE)
    }

    // 0 when the channel has never pushed.
    fun getLastTime(channel: String): Long = prefs.getLong(channel, 0L)

    fun setLastTime(time: Long, channel: String) {
        prefs.edit().putLong(channel, time).apply()
    }

    // When the channel's push was last sent (not just tried): NewsPushWorker keeps it under
    // "<channel>_real"; the plain key is the last try, which PushTask writes whatever the result.
    fun lastPushTime(channel: String): Long = getLastTime(channel + "_real")

    fun setLastPushTime(time: Long, channel: String) = setLastTime(time, channel)

    // The same file by key, for times kept under other keys (e.g. "<channel>_real").
    fun storage(): PushTimeStore = this

    fun putLong(key: String, value: Long) = setLastTime(value, key)

    fun getLong(key: String): Long = getLastTime(key)

    /** The int stored under [key], or [default]. */
    fun get(default: Int, key: String): Any = prefs.getInt(key, default)

    fun put(value: Int, key: String) {
        prefs.edit().putInt(key, value).apply()
    }
}

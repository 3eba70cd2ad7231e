package app.core

import java.util.concurrent.ConcurrentHashMap

/**
 * The remote config store: defaults held in the app and values set from outside (a fetch, a test),
 * both by key. A set value wins over a default. Nothing here fetches: until values are set every
 * key gives its default, or an empty value of source 0.
 */
class RemoteConfigManager private constructor() {

    private val defaults = ConcurrentHashMap<String, String>()
    private val values = ConcurrentHashMap<String, String>()

    /** When values were last set (ms), 0 before. */
    @Volatile
    var lastUpdateTime = 0L
        private set

    fun getValue(key: String): RemoteConfigValue {
        values[key]?.let { return RemoteConfigValue(it, RemoteConfigValue.SOURCE_REMOTE) }
        defaults[key]?.let { return RemoteConfigValue(it, RemoteConfigValue.SOURCE_DEFAULT) }
        return RemoteConfigValue("", RemoteConfigValue.SOURCE_NONE)
    }

    fun getString(key: String): String = getValue(key).asString()

    fun getKeys(): Set<String> = defaults.keys + values.keys

    fun setDefaults(map: Map<String, Any?>) {
        defaults.clear()
        for ((key, value) in map) {
            if (value != null) defaults[key] = value.toString()
        }
    }

    /** Takes in fetched values; a null value removes the key. */
    fun setValues(map: Map<String, Any?>) {
        for ((key, value) in map) {
            if (value == null) values.remove(key) else values[key] = value.toString()
        }
        lastUpdateTime = System.currentTimeMillis()
    }

    fun setValue(key: String, value: Any?) = setValues(mapOf(key to value))

    fun clear() {
        values.clear()
        lastUpdateTime = 0L
    }

    companion object {
        @Volatile
        private var instance: RemoteConfigManager? = null

        @JvmStatic
        fun getInstance(): RemoteConfigManager =
            instance ?: synchronized(this) {
                instance ?: RemoteConfigManager().also { instance = it }
            }
    }
}

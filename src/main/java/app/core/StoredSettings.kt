package app.core

import org.json.JSONObject

/** Settings read from a [JsonFileStore]: the stored JSON object. */
class StoredSettings(@JvmField val json: JSONObject) {
    companion object {
        @JvmStatic
        fun fromJson(json: JSONObject): StoredSettings = StoredSettings(json)
    }
}

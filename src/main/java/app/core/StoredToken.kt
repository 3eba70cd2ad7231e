package app.core

import org.json.JSONException
import org.json.JSONObject

/** A messaging token as saved: the token, the app version it was got for and when it was saved. */
class StoredToken(
    @JvmField val token: String,
    @JvmField val appVersion: String?,
    @JvmField val timestamp: Long,
) {
    companion object {
        /** The saved form of a token, or null when it can't be written. */
        @JvmStatic
        fun encode(timestamp: Long, token: String, appVersion: String?): String? = try {
            val json = JSONObject()
            json.put("token", token)
            json.put("appVersion", appVersion)
            json.put("timestamp", timestamp)
            json.toString()
        } catch (e: JSONException) {
            null
        }

        /** A saved token read back; a bare string (an older save) is a token without version or time. */
        @JvmStatic
        fun parse(saved: String?): StoredToken? {
            if (saved.isNullOrEmpty()) return null
            if (!saved.startsWith("{")) return StoredToken(saved, null, 0L)
            return try {
                val json = JSONObject(saved)
                StoredToken(json.getString("token"), json.optString("appVersion", null), json.getLong("timestamp"))
            } catch (e: JSONException) {
                null
            }
        }
    }
}

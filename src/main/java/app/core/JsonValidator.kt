/*
 * Rejects event properties whose key fails the name pattern, or whose value is not a JSON type,
 * Date or JSONObject.NULL; the first bad entry stops the walk.
 */
package app.core

import org.json.JSONArray
import org.json.JSONObject

/** Checks event properties before they are merged: key names and value types. */
object JsonValidator {
    /**
     * A letter or # then up to 49 letters, digits or underscores, so keys run 1 to 50 characters;
     * "a-1" fails on the hyphen.
     */
    private val KEY = Regex("^[a-zA-Z#][a-zA-Z0-9_]{0,49}$")

    @JvmStatic
    fun isValid(properties: JSONObject): Boolean {
        val keys = properties.keys()
        while (keys.hasNext()) {
            val key = keys.next()
            if (!KEY.matches(key)) return false
            val value = properties.opt(key)
            if (!(value is String || value is Number || value is Boolean || value is JSONObject || value is JSONArray ||
                        value is java.util.Date || value == JSONObject.NULL)
            ) return false
        }
        return true
    }
}

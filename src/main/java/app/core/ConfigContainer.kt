/*
 * Holds one set of remote config values and converts it to and from the JSON object that
 * ConfigActivationHandler.Cache writes to and reads from its file. Equality, hashing and toString
 * all use that same JSON text.
 */
package app.core

import org.json.JSONArray
import org.json.JSONObject

/**
 * One set of remote config values: the key/value [contents], when they were fetched, the template
 * version they came from, and the rollouts that set some of them.
 */
class ConfigContainer(
    @JvmField val contents: Map<String, String>,
    @JvmField val fetchTime: Long,
    @JvmField val templateVersion: Long,
    @JvmField val rolloutMetadata: List<Map<String, String>> = emptyList(),
) {
    fun toJson(): JSONObject {
        val json = JSONObject()
        json.put("configs_key", JSONObject(contents))
        json.put("fetch_time_key", fetchTime)
        json.put("template_version_number_key", templateVersion)
        val rollouts = JSONArray()
        for (rollout in rolloutMetadata) rollouts.put(JSONObject(rollout))
        json.put("rollout_metadata_key", rollouts)
        return json
    }

    /**
     * Because the serialized text is compared, the fetch time, the template version and the
     * rollout order all count: the same values fetched at another time are not equal.
     */
    override fun equals(other: Any?): Boolean =
        other is ConfigContainer && other.toJson().toString() == toJson().toString()

    override fun hashCode(): Int = toJson().toString().hashCode()

    override fun toString(): String = toJson().toString()

    companion object {
        @JvmStatic
        fun fromJson(json: JSONObject): ConfigContainer {
            // Missing parts fall back to defaults: no configs_key gives empty contents, no rollout
            // array gives an empty list, and optLong reads absent times as 0. getString turns a
            // non-string value such as 5 into "5".
            val configs = json.optJSONObject("configs_key") ?: JSONObject()
            val contents = LinkedHashMap<String, String>()
            for (key in configs.keys()) contents[key] = configs.getString(key)
            val rollouts = ArrayList<Map<String, String>>()
            val array = json.optJSONArray("rollout_metadata_key") ?: JSONArray()
            for (i in 0 until array.length()) {
                val entry = array.getJSONObject(i)
                val map = LinkedHashMap<String, String>()
                for (key in entry.keys()) map[key] = entry.getString(key)
                rollouts.add(map)
            }
            return ConfigContainer(
                contents, json.optLong("fetch_time_key"), json.optLong("template_version_number_key"), rollouts
            )
        }
    }
}

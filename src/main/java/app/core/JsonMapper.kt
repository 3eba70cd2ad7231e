package app.core

import com.google.gson.Gson

/** Reads remote-config JSON into the app's config beans. */
class JsonMapper {
    private val gson = Gson()

    /** [json] as an instance of [type]; null when it is empty or not valid JSON for it. */
    fun fromJson(type: Class<*>, json: String?): Any? =
        if (json.isNullOrEmpty()) null else try {
            gson.fromJson(json, type)
        } catch (e: Exception) {
            null
        }
}

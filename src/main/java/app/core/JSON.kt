package app.core

import com.google.gson.Gson

/** Plain objects to and from JSON text. */
object JSON {
    private val gson = Gson()

    @JvmStatic
    fun encodeToString(value: Any?): String = gson.toJson(value)

    @JvmStatic
    fun <T> decodeFromString(json: String, type: Class<T>): T = gson.fromJson(json, type)
}

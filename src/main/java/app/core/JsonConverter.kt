package app.core

import com.google.gson.Gson
import java.lang.reflect.Type

/** Converts objects to JSON text and back (Gson). */
class JsonConverter(private val gson: Gson) {
    constructor() : this(Gson())

    fun toJson(value: Any?): String = gson.toJson(value)

    fun fromJson(json: String?, type: Type): Any? = gson.fromJson<Any?>(json, type)

    fun fromJson(type: Class<*>, json: String?): Any? = gson.fromJson(json, type)
}

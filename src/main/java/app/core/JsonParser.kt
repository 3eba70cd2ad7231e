package app.core

import com.google.gson.Gson
import com.google.gson.JsonIOException
import com.google.gson.JsonSyntaxException
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.MalformedJsonException
import com.squareup.moshi.Moshi
import java.io.IOException
import java.lang.reflect.Type

/**
 * JSON reading for the ad config and remote factors (Gson), and the shared Moshi engine the work
 * data uses.
 */
class JsonParser {
    private val gson = Gson()

    /** Reads one value of [type] from [reader]; the reader's leniency is left as the caller set it. */
    fun read(reader: JsonReader, type: Type): Any? = gson.fromJson<Any?>(reader, type)

    fun fromJson(type: Class<*>, json: String?): Any? = gson.fromJson(json, type)

    fun fromJsonWithType(json: String?, type: Type): Any? = gson.fromJson<Any?>(json, type)

    companion object {
        /** The app's shared Moshi engine. */
        @JvmStatic
        val instance: Moshi get() = JsonConfig.instance

        /** Throws when [reader] still holds content after the value that was read. */
        @JvmStatic
        fun assertFullConsumption(result: Any?, reader: JsonReader) {
            try {
                if (result != null && reader.peek() != JsonToken.END_DOCUMENT) {
                    throw JsonSyntaxException("JSON document was not fully consumed.")
                }
            } catch (e: MalformedJsonException) {
                throw JsonSyntaxException(e)
            } catch (e: IOException) {
                throw JsonIOException(e)
            }
        }
    }
}

/** A JSON stream reader whose leniency is a plain property. */
class JsonStreamReader(reader: java.io.Reader) : JsonReader(reader) {
    var lenient: Boolean
        @JvmName("lenientValue")
        get() = isLenient
        @JvmName("changeLenient")
        set(value) {
            isLenient = value
        }
}

/** What the config parser throws on malformed JSON. */
typealias ConfigParseException = com.google.gson.JsonParseException

package info.garlalix.utils.parse.adapter

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.ToJson

/**
 * Reads a nullable Double that the server sends either as a number or as a string; an empty or
 * unparseable string and a JSON null give null.
 */
class StringToDoubleNullableAdapter {
    @FromJson
    fun fromJson(reader: JsonReader): Double? {
        return when (reader.peek()) {
            JsonReader.Token.NULL -> reader.nextNull<Double>()
            JsonReader.Token.STRING -> reader.nextString().trim().toDoubleOrNull()
            else -> reader.nextDouble()
        }
    }

    @ToJson
    fun toJson(writer: JsonWriter, value: Double?) {
        writer.value(value)
    }
}

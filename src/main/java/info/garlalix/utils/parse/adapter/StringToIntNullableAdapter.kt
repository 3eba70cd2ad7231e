package info.garlalix.utils.parse.adapter

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.ToJson

/**
 * Reads a nullable Int that the server sends either as a number or as a string; an empty or
 * unparseable string and a JSON null give null.
 */
class StringToIntNullableAdapter {
    @FromJson
    fun fromJson(reader: JsonReader): Int? {
        return when (reader.peek()) {
            JsonReader.Token.NULL -> reader.nextNull<Int>()
            JsonReader.Token.STRING -> reader.nextString().trim().toIntOrNull()
            else -> reader.nextInt()
        }
    }

    @ToJson
    fun toJson(writer: JsonWriter, value: Int?) {
        writer.value(value)
    }
}

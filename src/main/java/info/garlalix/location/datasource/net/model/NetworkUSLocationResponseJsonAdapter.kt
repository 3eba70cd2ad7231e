/*
 * Converts the envelope of a US city lookup: an integer code, an optional list of cities and an
 * optional message. Only code is required. data is read by a List<NetworkUSLocation> adapter that
 * Moshi builds from the element adapter, so each city in the array goes through
 * NetworkUSLocation's rules, and one bad entry makes the whole read throw.
 */
package info.garlalix.location.datasource.net.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class NetworkUSLocationResponseJsonAdapter(moshi: Moshi) : JsonAdapter<NetworkUSLocationResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("code", "data", "message")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "code")
    /**
     * The list type is built at runtime with Types.newParameterizedType because a Kotlin class
     * literal cannot carry the element type.
     */
    private val nullableListAdapter: JsonAdapter<List<NetworkUSLocation>?> = moshi.adapter(
        Types.newParameterizedType(List::class.java, NetworkUSLocation::class.java), emptySet(), "data")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "message")

    override fun toString(): String = "GeneratedJsonAdapter(NetworkUSLocationResponse)"

    override fun fromJson(reader: JsonReader): NetworkUSLocationResponse {
        var code: Int? = null
        var data: List<NetworkUSLocation>? = null
        var message: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // code must be present and non-null; a JSON null throws rather than defaulting to
                // 0.
                0 -> code = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code", "code", reader)
                // Null is kept as is, so "data": null and a missing data key both leave data null.
                1 -> data = nullableListAdapter.fromJson(reader)
                2 -> message = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"code":0,"data":[]} gives code 0 with an empty list, while {"message":"x"}
        // throws because code is missing.
        return NetworkUSLocationResponse(
            code = code ?: throw Util.missingProperty("code", "code", reader),
            data = data,
            message = message,
        )
    }

    /**
     * Writes code, data and message in that order; data and message may be null and are written or
     * dropped according to serializeNulls.
     */
    override fun toJson(writer: JsonWriter, value: NetworkUSLocationResponse?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("code")
        intAdapter.toJson(writer, value.code)
        writer.name("data")
        nullableListAdapter.toJson(writer, value.data)
        writer.name("message")
        nullableStringAdapter.toJson(writer, value.message)
        writer.endObject()
    }
}

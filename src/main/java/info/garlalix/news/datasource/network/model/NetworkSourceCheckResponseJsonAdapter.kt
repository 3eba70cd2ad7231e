/*
 * Converts NetworkSourceCheckResponse to and from JSON with Moshi. fromJson matches "code", "data"
 * and "message" by their index in options and delegates each value to an adapter fetched once at
 * construction. The nested "data" object goes through the adapter Moshi resolves for
 * NetworkSourceCheckDataResponse. Unknown keys are skipped, and a missing or null "code" makes
 * reading fail. toJson writes the same three keys in a fixed order.
 */
package info.garlalix.news.datasource.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class NetworkSourceCheckResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<NetworkSourceCheckResponse>() {
    /**
     * The order here fixes the indexes 0, 1 and 2 used by the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("code", "data", "message")

    private val codeAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, emptySet(), "code")

    private val dataAdapter: JsonAdapter<NetworkSourceCheckDataResponse> =
        moshi.adapter(NetworkSourceCheckDataResponse::class.java, emptySet(), "data")

    private val messageAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "message")

    override fun toString(): String = buildString(48) { append("GeneratedJsonAdapter(NetworkSourceCheckResponse)") }

    override fun fromJson(
        reader: JsonReader
    ): NetworkSourceCheckResponse {
        var code: Int? = null
        var data: NetworkSourceCheckDataResponse? = null
        var message: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                // A JSON null for "code" throws at once; a value outside the Int range makes the
                // delegate adapter fail.
                0 -> code = codeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code",
                        "code", reader)

                // Null or absent "data" leaves data null; a present object has its own required
                // fields checked by its adapter.
                1 -> data = dataAdapter.fromJson(reader)
                2 -> message = messageAdapter.fromJson(reader)
                -1 -> {
                    // selectName leaves an unmatched name unread, so the name is skipped first and
                    // then its value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Only "code" is checked for absence; {"code":0} yields data and message both null.
        return NetworkSourceCheckResponse(
            code = code ?: throw Util.missingProperty("code", "code", reader),
            data = data,
            message = message,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: NetworkSourceCheckResponse?,
    ) {
        // Writing null throws; wrap with nullSafe() to allow it.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("code")
        codeAdapter.toJson(writer, value.code)
        writer.name("data")
        dataAdapter.toJson(writer, value.data)
        writer.name("message")
        messageAdapter.toJson(writer, value.message)
        writer.endObject()
    }
}

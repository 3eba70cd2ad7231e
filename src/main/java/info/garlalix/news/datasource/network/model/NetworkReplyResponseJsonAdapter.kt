/*
 * Converts NetworkReplyResponse to and from JSON with Moshi. fromJson walks the object's keys,
 * matches them by position against options, hands each value to a delegate adapter, then builds
 * the response. toJson writes "code", "data" and "message" in that fixed order. The delegate
 * adapters are looked up from the Moshi instance once, at construction, and reused on every call.
 * "code" must be present and non-null; "data" and "message" may be absent or null.
 */
package info.garlalix.news.datasource.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class NetworkReplyResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<NetworkReplyResponse>() {
    /**
     * selectName returns the index of a key in this list (code 0, data 1, message 2), so
     * reordering it means reordering the when branches below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("code", "data", "message")

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, emptySet(), "code")

    private val dataAdapter: JsonAdapter<NetworkReplyData> =
        moshi.adapter(NetworkReplyData::class.java, emptySet(), "data")

    private val messageAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "message")

    override fun toString(): String = buildString(42) { append("GeneratedJsonAdapter(NetworkReplyResponse)") }

    override fun fromJson(
        reader: JsonReader
    ): NetworkReplyResponse {
        var code: Int? = null
        var data: NetworkReplyData? = null
        var message: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                // An explicit JSON null for "code" fails here at once, rather than being reported
                // later as a missing property.
                0 -> code = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code",
                        "code", reader)

                1 -> data = dataAdapter.fromJson(reader)
                2 -> message = messageAdapter.fromJson(reader)
                -1 -> {
                    // On an unknown key selectName returns -1 without consuming the name, so the
                    // name and then its whole value are skipped to keep the reader aligned.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If a key repeats, the last value read wins; for {"message":"a","message":"b"} message is
        // "b".
        return NetworkReplyResponse(
            code = code ?: throw Util.missingProperty("code", "code", reader),
            data = data,
            message = message,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: NetworkReplyResponse?,
    ) {
        // Null is rejected rather than written as JSON null; callers that need null support must
        // wrap this adapter with nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("code")
        intAdapter.toJson(writer, value.code)
        writer.name("data")
        dataAdapter.toJson(writer, value.data)
        writer.name("message")
        messageAdapter.toJson(writer, value.message)
        writer.endObject()
    }
}

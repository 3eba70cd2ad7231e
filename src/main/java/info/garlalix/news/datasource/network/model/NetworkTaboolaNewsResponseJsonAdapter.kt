/*
 * Decodes and encodes NetworkTaboolaNewsResponse, the envelope around a list of news items. Only
 * "code" is required: fromJson rejects a JSON null for it at once and reports a missing code after
 * the object closes. "data" and "message" fall back to null. The item list is read through a list
 * adapter built from Moshi for NetworkTaboolaNews, so one element that fails that item's checks
 * fails the whole decode.
 */
package info.garlalix.news.datasource.network.model

import app.core.BuilderAppender
import com.squareup.moshi.Types
import app.core.NoAnnotations
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class NetworkTaboolaNewsResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<NetworkTaboolaNewsResponse>() {
    /**
     * Indexes 0, 1 and 2 here are the branch numbers used in fromJson.
     */
    val options: JsonReader.Options = JsonReader.Options.of("code", "data", "message")
    val intAdapter: JsonAdapter<Int> =
        moshi.adapter(
            Int::class.javaPrimitiveType!!,
            NoAnnotations.SET, "code"
        )
    /**
     * This is declared nullable because a JSON null for data comes back as null, not as an empty
     * list.
     */
    val newsListAdapter: JsonAdapter<List<NetworkTaboolaNews>?> = moshi.adapter(
            Types.newParameterizedType(List::class.java,
                NetworkTaboolaNews::class.java
            ), NoAnnotations.SET, "data")
    val stringAdapter: JsonAdapter<String> =
        moshi.adapter(
            String::class.java,
            NoAnnotations.SET, "message"
        )

    /**
     * For {"data":[]}, the loop ends with code still null and missingProperty is thrown. For
     * {"code":0}, it returns code 0 with null data and null message.
     */
    override fun fromJson(reader: JsonReader): NetworkTaboolaNewsResponse {
        var code: Int? = null
        var data: List<NetworkTaboolaNews>? = null
        var message: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    code = intAdapter.fromJson(reader)
                    if (code == null) {
                        throw Util.unexpectedNull("code", "code", reader)
                    }
                }

                1 -> data = newsListAdapter.fromJson(reader)
                // There is no null check, so message stays null when it is null or absent in the
                // JSON.
                2 -> message = stringAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return NetworkTaboolaNewsResponse(
            code ?: throw Util.missingProperty("code", "code", reader),
            data, message
        )
    }

    override fun toJson(writer: JsonWriter, value_: NetworkTaboolaNewsResponse?) {
        // Writing a null response needs a nullSafe() wrapper, as the message says.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("code")
        intAdapter.toJson(writer, value_.code)
        writer.name("data")
        newsListAdapter.toJson(writer, value_.data)
        writer.name("message")
        stringAdapter.toJson(writer, value_.message)
        writer.endObject()
    }

    override fun toString(): String {
        return BuilderAppender.generatedAdapterName(
            48,
            "GeneratedJsonAdapter(NetworkTaboolaNewsResponse)"
        )
    }
}

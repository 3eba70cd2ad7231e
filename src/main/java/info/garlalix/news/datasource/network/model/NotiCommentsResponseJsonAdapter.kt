/*
 * Converts NotiCommentsResponse to and from JSON with Moshi. The list of comments is parsed
 * through a Moshi adapter for List<NotiComment>, which reaches NotiComment's own adapter for each
 * element. Of the three fields, only code is required.
 */
package info.garlalix.news.datasource.network.model

import app.core.BuilderAppender
import com.squareup.moshi.Types
import app.core.JsonFieldWriter
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonAdapter

class NotiCommentsResponseJsonAdapter(moshi: Moshi) : JsonAdapter<NotiCommentsResponse>() {
    /**
     * The order of these names gives the indexes 0, 1 and 2 handled by selectName in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("code", "data", "message")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!, Util.NO_ANNOTATIONS, "code")
    private val commentListAdapter: JsonAdapter<List<NotiComment>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, NotiComment::class.java), Util.NO_ANNOTATIONS, "data")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, Util.NO_ANNOTATIONS, "message")

    override fun fromJson(reader: JsonReader): NotiCommentsResponse {
        var code: Int? = null
        var data: List<NotiComment>? = null
        var message: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    code = intAdapter.fromJson(reader)
                    if (code == null) throw Util.unexpectedNull("code", "code", reader)
                }
                // A JSON null or an absent data key both leave data null. A failure inside any
                // element propagates out of this call.
                1 -> data = commentListAdapter.fromJson(reader)
                2 -> message = nullableStringAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // A response with no code key is rejected here, after the whole object has been consumed.
        if (code == null) throw Util.missingProperty("code", "code", reader)
        return NotiCommentsResponse(code, data, message)
    }

    override fun toJson(writer: JsonWriter, value: NotiCommentsResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("code")
        // The name "data" is passed to this call, and the next line writes the list value without
        // a name call of its own, so these two lines must stay together and in this order.
        JsonFieldWriter.writeIntAndName(value.code, intAdapter, writer, "data")
        commentListAdapter.toJson(writer, value.data)
        writer.name("message")
        nullableStringAdapter.toJson(writer, value.message)
        writer.endObject()
    }

    override fun toString(): String = BuilderAppender.sizedString(42, "GeneratedJsonAdapter(NotiCommentsResponse)")
}

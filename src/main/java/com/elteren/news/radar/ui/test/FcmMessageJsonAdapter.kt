/*
 * Converts FcmMessage to and from a JSON object with a "token" string and a nested "data" object.
 * fromJson hands the nested object to the FcmData adapter from the same Moshi instance and skips
 * unknown keys. It builds the message only after the closing brace. toJson writes token first,
 * then data.
 */
package com.elteren.news.radar.ui.test

import app.core.BuilderAppender
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class FcmMessageJsonAdapter(moshi: Moshi) : JsonAdapter<FcmMessage>() {
    private val options: JsonReader.Options = JsonReader.Options.of("token", "data")

    private val stringAdapter: JsonAdapter<String> =
            moshi.adapter(String::class.java, emptySet(), "token")

    /**
     * The nested object goes through the FcmData adapter, so all nine of its keys must be present
     * and non-null as well.
     */
    private val fcmDataAdapter: JsonAdapter<FcmData> = moshi.adapter(FcmData::class.java, emptySet(),
            "data")

    @Suppress("NULLABILITY_MISMATCH_BASED_ON_JAVA_ANNOTATIONS")
    override fun fromJson(reader: JsonReader): FcmMessage {
        var token: String? = null
        var fcmData: FcmData? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    token = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("token",
                            "token", reader)
                }
                1 -> {
                    // Errors inside the nested object come from fcmDataAdapter. A JSON null for
                    // "data" fails here instead. The first argument is the name reported in the
                    // error, and the second is the JSON key.
                    fcmData = fcmDataAdapter.fromJson(reader) ?: throw Util.unexpectedNull("data_",
                            "data", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A missing key throws before FcmMessage is built; e.g. {"token":"t"} fails on data.
        return FcmMessage(
                token = token ?: throw Util.missingProperty("token", "token", reader),
                data = fcmData ?: throw Util.missingProperty("data_", "data", reader)
        )
    }

    override fun toJson(writer: JsonWriter, `value`: FcmMessage?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("token")
        stringAdapter.toJson(writer, value.token)
        writer.name("data")
        fcmDataAdapter.toJson(writer, value.data)
        writer.endObject()
    }

    override fun toString(): String = BuilderAppender.build(32, "GeneratedJsonAdapter(FcmMessage)")
}

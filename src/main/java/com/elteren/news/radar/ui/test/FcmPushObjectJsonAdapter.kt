/*
 * Converts FcmPushObject to and from {"message":{…}}, the outermost layer of the push JSON. The
 * inner object goes to the FcmMessage adapter, which in turn passes "data" to the FcmData adapter,
 * so one call here reads or writes the whole nested tree.
 */
package com.elteren.news.radar.ui.test

import app.core.BuilderAppender
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class FcmPushObjectJsonAdapter(moshi: Moshi) : JsonAdapter<FcmPushObject>() {
    private val options: JsonReader.Options = JsonReader.Options.of("message")

    private val messageAdapter: JsonAdapter<FcmMessage> = moshi.adapter(FcmMessage::class.java,
            emptySet(), "message")

    @Suppress("NULLABILITY_MISMATCH_BASED_ON_JAVA_ANNOTATIONS")
    override fun fromJson(reader: JsonReader): FcmPushObject {
        var message: FcmMessage? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Only index 0 is defined; any other key yields -1 and is skipped with its value, so
            // extra top-level fields do not break parsing.
            when (reader.selectName(options)) {
                0 -> {
                    message = messageAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("message", "message", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An empty object {} reaches here with message still null, so missingProperty throws.
        return FcmPushObject(
                message = message ?: throw Util.missingProperty("message", "message", reader)
        )
    }

    /**
     * Null is rejected rather than written as JSON null; callers that need null output wrap the
     * adapter with nullSafe().
     */
    override fun toJson(writer: JsonWriter, `value`: FcmPushObject?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("message")
        messageAdapter.toJson(writer, value.message)
        writer.endObject()
    }

    override fun toString(): String = BuilderAppender.build(35, "GeneratedJsonAdapter(FcmPushObject)")
}

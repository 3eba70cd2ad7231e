/*
 * Converts FcmData to and from a JSON object with nine string keys. fromJson streams through the
 * object and stores each known key in a nullable local, skipping unknown keys. It builds FcmData
 * only after the closing brace and fails if any key never appeared. toJson writes the same keys in
 * a fixed order. One String adapter reads and writes every field.
 */
package com.elteren.news.radar.ui.test

import app.core.BuilderAppender
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class FcmDataJsonAdapter(moshi: Moshi) : JsonAdapter<FcmData>() {
    /**
     * selectName returns the position of the matched key in this list, so this order must match
     * the 0–8 branches below; reordering one without the other puts values into the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("type", "id", "sid", "title", "link", "bigImage", "likes", "videoId", "serverPushTime")

    /**
     * One String adapter is reused for all nine fields; "type" is only the field name passed with
     * the lookup.
     */
    private val stringAdapter: JsonAdapter<String> =
            moshi.adapter(String::class.java, emptySet(), "type")

    @Suppress("NULLABILITY_MISMATCH_BASED_ON_JAVA_ANNOTATIONS")
    override fun fromJson(reader: JsonReader): FcmData {
        // Each local stays null until its key is read, so null after endObject means the key never
        // appeared.
        var type: String? = null
        var id: String? = null
        var sid: String? = null
        var title: String? = null
        var link: String? = null
        var bigImage: String? = null
        var likes: String? = null
        var videoId: String? = null
        var serverPushTime: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A key present with JSON null fails here through unexpectedNull, before the
                    // missing-property check; a repeated key overwrites the earlier value.
                    type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type",
                            "type", reader)
                }
                1 -> {
                    id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
                            reader)
                }
                2 -> {
                    sid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sid", "sid",
                            reader)
                }
                3 -> {
                    title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title",
                            "title", reader)
                }
                4 -> {
                    link = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("link",
                            "link", reader)
                }
                5 -> {
                    bigImage = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bigImage",
                            "bigImage", reader)
                }
                6 -> {
                    likes = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("likes", "likes",
                            reader)
                }
                7 -> {
                    videoId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("videoId",
                            "videoId", reader)
                }
                8 -> {
                    serverPushTime = stringAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("serverPushTime", "serverPushTime", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // The name is skipped before the value because the reader still sits on the
                    // unmatched name; e.g. {"type":"a","extra":[1,2]} skips the whole array and
                    // continues.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // This runs only after endObject, so every key has had its chance to appear; if "likes"
        // never appeared, missingProperty throws naming likes and no object is created.
        return FcmData(
                type = type ?: throw Util.missingProperty("type", "type", reader),
                id = id ?: throw Util.missingProperty("id", "id", reader),
                sid = sid ?: throw Util.missingProperty("sid", "sid", reader),
                title = title ?: throw Util.missingProperty("title", "title", reader),
                link = link ?: throw Util.missingProperty("link", "link", reader),
                bigImage = bigImage ?: throw Util.missingProperty("bigImage", "bigImage", reader),
                likes = likes ?: throw Util.missingProperty("likes", "likes", reader),
                videoId = videoId ?: throw Util.missingProperty("videoId", "videoId", reader),
                serverPushTime = serverPushTime ?: throw
                Util.missingProperty("serverPushTime", "serverPushTime", reader)
        )
    }

    /**
     * A null value is rejected because this adapter handles only non-null objects; nullSafe() adds
     * null handling.
     */
    override fun toJson(writer: JsonWriter, `value`: FcmData?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("type")
        stringAdapter.toJson(writer, value.type)
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("sid")
        stringAdapter.toJson(writer, value.sid)
        writer.name("title")
        stringAdapter.toJson(writer, value.title)
        writer.name("link")
        stringAdapter.toJson(writer, value.link)
        writer.name("bigImage")
        stringAdapter.toJson(writer, value.bigImage)
        writer.name("likes")
        stringAdapter.toJson(writer, value.likes)
        writer.name("videoId")
        stringAdapter.toJson(writer, value.videoId)
        writer.name("serverPushTime")
        stringAdapter.toJson(writer, value.serverPushTime)
        writer.endObject()
    }

    /**
     * 29 is the character count of the label that follows.
     */
    override fun toString(): String = BuilderAppender.build(29, "GeneratedJsonAdapter(FcmData)")
}

/*
 * Maps a ShortTvEntity to and from a JSON object with the keys title, desc, image_url, url and id,
 * where image_url fills the imageUrl property. One string adapter serves all four text keys and a
 * primitive long adapter serves id; both are obtained once from Moshi at construction. fromJson
 * collects each value into a nullable local as the keys arrive, in any order. It builds the entity
 * only if all five were seen. toJson writes the keys back in a fixed order.
 */
package com.elteren.news.radar.push.config

import app.core.BuilderAppender
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class ShortTvEntityJsonAdapter(moshi: Moshi) : JsonAdapter<ShortTvEntity>() {
    /**
     * The indexes here must match the when branches in fromJson: title 0, desc 1, image_url 2, url
     * 3, id 4. Reordering one list without the other sends values to the wrong property.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
            "title",
            "desc",
            "image_url",
            "url",
            "id"
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "title")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType!!,
            emptySet(), "id")

    /**
     * The number 35 equals the character count of the label string.
     */
    override fun toString(): String = BuilderAppender.build(35, "GeneratedJsonAdapter(ShortTvEntity)")

    override fun fromJson(reader: JsonReader): ShortTvEntity {
        var title: String? = null
        var desc: String? = null
        var imageUrl: String? = null
        var url: String? = null
        var id: Long? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title",
                        "title", reader)
                }
                1 -> {
                    desc = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("desc",
                        "desc", reader)
                }
                2 -> {
                    imageUrl = stringAdapter.fromJson(reader) ?: throw
                                 Util.unexpectedNull("imageUrl", "image_url", reader)
                }
                3 -> {
                    url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url", "url",
                        reader)
                }
                4 -> {
                    // id must be a JSON number that fits in a long. A null here, as for any other
                    // known key, throws at once instead of counting as missing.
                    id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
                        reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Properties are checked in declaration order, so when several keys are absent the error
        // names the first one. For example, {"id":1} reports title.
        return ShortTvEntity(
                title = title ?: throw Util.missingProperty("title", "title", reader),
                desc = desc ?: throw Util.missingProperty("desc", "desc", reader),
                imageUrl = imageUrl ?: throw Util.missingProperty("imageUrl", "image_url", reader),
                url = url ?: throw Util.missingProperty("url", "url", reader),
                id = id ?: throw Util.missingProperty("id", "id", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: ShortTvEntity?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("title")
        stringAdapter.toJson(writer, value.title)
        writer.name("desc")
        stringAdapter.toJson(writer, value.desc)
        writer.name("image_url")
        stringAdapter.toJson(writer, value.imageUrl)
        writer.name("url")
        stringAdapter.toJson(writer, value.url)
        writer.name("id")
        longAdapter.toJson(writer, value.id)
        writer.endObject()
    }
}

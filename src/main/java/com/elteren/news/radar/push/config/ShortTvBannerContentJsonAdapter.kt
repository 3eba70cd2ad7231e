/*
 * Converts ShortTvBannerContent to and from a JSON object whose only known key is "data". The list
 * and each ShortTvEntity in it go through an adapter obtained once from the supplied Moshi
 * instance. fromJson reads keys in any order, skips unknown ones, and rejects a list that is null
 * or absent. toJson always writes exactly that one key.
 */
package com.elteren.news.radar.push.config

import app.core.BuilderAppender
import com.squareup.moshi.Types
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class ShortTvBannerContentJsonAdapter(moshi: Moshi) :
        JsonAdapter<ShortTvBannerContent>() {
    private val options: JsonReader.Options = JsonReader.Options.of("data")

    private val dataAdapter: JsonAdapter<List<ShortTvEntity>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, ShortTvEntity::class.java), emptySet(), "data")

    override fun toString(): String = BuilderAppender.build(42,
            "GeneratedJsonAdapter(ShortTvBannerContent)")

    override fun fromJson(reader: JsonReader): ShortTvBannerContent {
        var data: List<ShortTvEntity>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A repeated "data" key overwrites the earlier list. An explicit null throws
                    // at once instead of leaving data unset.
                    data = dataAdapter.fromJson(reader) ?: throw
                                 Util.unexpectedNull("data_", "data", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // This runs only after endObject, so an object without "data", such as {} or {"other":1},
        // fails here with a missing-property error.
        return ShortTvBannerContent(
                data = data ?: throw Util.missingProperty("data_", "data", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: ShortTvBannerContent?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("data")
        dataAdapter.toJson(writer, value.data)
        writer.endObject()
    }
}

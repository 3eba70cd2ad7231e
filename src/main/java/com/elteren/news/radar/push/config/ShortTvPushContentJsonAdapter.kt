/*
 * Reads and writes ShortTvPushContent as a JSON object with a "data" array of ShortTvEntity
 * objects and a long "version". The list adapter comes from Moshi, which handles each element with
 * the entity's own adapter. Keys may arrive in any order and unknown ones are skipped. Both keys
 * must be present and non-null, or fromJson throws.
 */
package com.elteren.news.radar.push.config

import app.core.BuilderAppender
import com.squareup.moshi.Types
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class ShortTvPushContentJsonAdapter(moshi: Moshi) :
        JsonAdapter<ShortTvPushContent>() {
    /**
     * Position 0 is "data" and position 1 is "version", matching the when branches below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("data", "version")

    private val dataAdapter: JsonAdapter<List<ShortTvEntity>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, ShortTvEntity::class.java), emptySet(), "data")

    private val versionAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType!!,
            emptySet(), "version")

    override fun toString(): String = BuilderAppender.build(40,
            "GeneratedJsonAdapter(ShortTvPushContent)")

    override fun fromJson(reader: JsonReader): ShortTvPushContent {
        var data: List<ShortTvEntity>? = null
        var version: Long? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    data = dataAdapter.fromJson(reader) ?: throw
                                 Util.unexpectedNull("data_", "data", reader)
                }
                1 -> {
                    // version must be a JSON number within long range. A later duplicate key
                    // replaces the earlier value.
                    version = versionAdapter.fromJson(reader) ?: throw
                                 Util.unexpectedNull("version", "version", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The object is built only after it is fully read, so {"version":2} fails on data, which
        // is checked first.
        return ShortTvPushContent(
                data = data ?: throw Util.missingProperty("data_", "data", reader),
                version = version ?: throw Util.missingProperty("version", "version", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: ShortTvPushContent?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("data")
        dataAdapter.toJson(writer, value.data)
        writer.name("version")
        // toJson always writes data before version, whatever order the input used.
        versionAdapter.toJson(writer, value.version)
        writer.endObject()
    }
}

/*
 * Converts BackPushLightScreenConfig to and from a JSON object with the keys group and time.
 * fromJson walks the object's names and matches each against the options table by index. It hands
 * values to the String and Int adapters and skips unknown keys, then requires both fields, since
 * neither has a default. toJson always writes both keys in the same order.
 */
package com.elteren.news.radar.push.config

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class BackPushLightScreenConfigJsonAdapter(moshi: Moshi) : JsonAdapter<BackPushLightScreenConfig>() {

    /**
     * Index order here is what selectName returns: 0 for group, 1 for time and -1 for any other
     * name.
     */
    private val options = JsonReader.Options.of("group", "time")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "group")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "time")

    override fun fromJson(reader: JsonReader): BackPushLightScreenConfig {

        var group: String? = null
        var time: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    group = stringAdapter.fromJson(reader)
                    // An explicit JSON null is rejected here, apart from an absent key, which is
                    // only caught after the loop.
                    if (group == null) {
                        throw Util.unexpectedNull("group", "group", reader);
                    }
                }
                1 -> {
                    time = intAdapter.fromJson(reader)
                    if (time == null) {
                        throw Util.unexpectedNull("time", "time", reader);
                    }
                }
                -1 -> {
                    // Unknown names are skipped together with their whole value, so extra fields
                    // in the input do not fail parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        if (group == null) {
            throw Util.missingProperty("group", "group", reader);
        }

        if (time == null) {
            throw Util.missingProperty("time", "time", reader);
        }

        return BackPushLightScreenConfig(group = group, time = time);
    }

    override fun toJson(
        writer: JsonWriter,
        value_: BackPushLightScreenConfig?
    ) {
        if (value_ == null) {
            throw NullPointerException(("value_ was null! Wrap in .nullSafe() to write nullable values."))
        }

        writer.beginObject()
        writer.name("group")
        stringAdapter.toJson(writer, value_.group)

        writer.name("time")
        intAdapter.toJson(writer, value_.time)

        writer.endObject()
    }

    override fun toString(): String {
        return buildString(47) { append("GeneratedJsonAdapter(BackPushLightScreenConfig)") }
    }

}

/*
 * Reads and writes NetworkTaboolaEvents as a JSON object with two optional string keys,
 * "available" and "visible". fromJson walks the object key by key, and toJson writes both keys in
 * a fixed order. Both directions use one shared nullable string adapter taken from the given Moshi
 * instance.
 */
package info.garlalix.news.datasource.network.model

import app.core.BuilderAppender
import app.core.NoAnnotations
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class NetworkTaboolaEventsJsonAdapter(moshi: Moshi) : JsonAdapter<NetworkTaboolaEvents>() {
    /**
     * Each name's position is the index selectName returns, so branch 0 in fromJson means
     * "available" and branch 1 means "visible".
     */
    val options: JsonReader.Options = JsonReader.Options.of("available", "visible")
    val stringAdapter: JsonAdapter<String?> =
        moshi.adapter(
            String::class.java,
            NoAnnotations.SET, "available"
        )

    override fun fromJson(reader: JsonReader): NetworkTaboolaEvents {
        var available: String? = null
        var visible: String? = null
        reader.beginObject()
        // An absent key leaves its field null, and a repeated key overwrites the earlier value.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> available = stringAdapter.fromJson(reader)
                1 -> visible = stringAdapter.fromJson(reader)
                -1 -> {
                    // selectName does not consume a name it fails to match, so the name is skipped
                    // before its value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return NetworkTaboolaEvents(
            available,
            visible
        )
    }

    override fun toJson(writer: JsonWriter, value_: NetworkTaboolaEvents?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("available")
        stringAdapter.toJson(writer, value_.available)
        writer.name("visible")
        stringAdapter.toJson(writer, value_.visible)
        writer.endObject()
    }

    override fun toString(): String {
        return BuilderAppender.generatedAdapterName(
            42,
            "GeneratedJsonAdapter(NetworkTaboolaEvents)"
        )
    }
}

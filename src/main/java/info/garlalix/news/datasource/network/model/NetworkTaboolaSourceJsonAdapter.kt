/*
 * Reads and writes NetworkTaboolaSource as a JSON object with three optional string keys. fromJson
 * accepts any subset of id, title and icon_url, each either null or a string, and ignores other
 * keys. toJson writes all three back in that order through one shared nullable string adapter.
 */
package info.garlalix.news.datasource.network.model

import app.core.BuilderAppender
import app.core.NoAnnotations
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class NetworkTaboolaSourceJsonAdapter(moshi: Moshi) : JsonAdapter<NetworkTaboolaSource>() {
    /**
     * Positions 0 to 2 map to id, title and iconUrl in fromJson, so this list and those branches
     * must stay in step.
     */
    val options: JsonReader.Options = JsonReader.Options.of("id", "title", "icon_url")
    val stringAdapter: JsonAdapter<String?> =
        moshi.adapter(
            String::class.java,
            NoAnnotations.SET, "id"
        )

    override fun fromJson(reader: JsonReader): NetworkTaboolaSource {
        var id: String? = null
        var title: String? = null
        var iconUrl: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Nothing is required, so {} yields a source with all three fields null.
                0 -> id = stringAdapter.fromJson(reader)
                1 -> title = stringAdapter.fromJson(reader)
                2 -> iconUrl = stringAdapter.fromJson(reader)
                -1 -> {
                    // skipName consumes the unknown name that selectName left in place, and
                    // skipValue then discards its value, including any nested object or array.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return NetworkTaboolaSource(id, title, iconUrl)
    }

    override fun toJson(writer: JsonWriter, value_: NetworkTaboolaSource?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("icon_url")
        stringAdapter.toJson(writer, value_.iconUrl)
        writer.endObject()
    }

    override fun toString(): String {
        return BuilderAppender.generatedAdapterName(
            42,
            "GeneratedJsonAdapter(NetworkTaboolaSource)"
        )
    }
}

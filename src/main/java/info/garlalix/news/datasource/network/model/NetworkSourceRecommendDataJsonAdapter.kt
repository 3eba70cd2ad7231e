/*
 * Converts the recommended-sources object, whose single key source holds an optional array of
 * NetworkSource. Each element is read by the NetworkSource adapter, so a required field missing
 * from any one source makes the whole read throw.
 */
package info.garlalix.news.datasource.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class NetworkSourceRecommendDataJsonAdapter(moshi: Moshi) : JsonAdapter<NetworkSourceRecommendData>() {
    private val options: JsonReader.Options = JsonReader.Options.of("source")

    /**
     * Built from List and NetworkSource with Types.newParameterizedType; the element adapter comes
     * from the same Moshi instance.
     */
    private val nullableListNetworkSourceAdapter: JsonAdapter<List<NetworkSource>?> = moshi.adapter(Types.newParameterizedType(List::class.java, NetworkSource::class.java), emptySet(), "source")

    override fun toString(): String = "GeneratedJsonAdapter(NetworkSourceRecommendData)"

    override fun fromJson(reader: JsonReader): NetworkSourceRecommendData {
        var source: List<NetworkSource>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null and a missing source key both leave source null, while an empty
                // array gives an empty list.
                0 -> source = nullableListNetworkSourceAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Any other key is skipped along with its value, so the result depends on
                    // source alone.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return NetworkSourceRecommendData(
            source = source,
        )
    }

    override fun toJson(writer: JsonWriter, value: NetworkSourceRecommendData?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("source")
        nullableListNetworkSourceAdapter.toJson(writer, value.source)
        writer.endObject()
    }
}

/*
 * Converts NetworkSourceDataResponse to and from JSON with Moshi. fromJson reads "total",
 * "source_list" and "last_update_time" in any order through delegate adapters resolved once at
 * construction, and skips unknown keys. It then checks that the two required numbers were found
 * before building the response. toJson writes the keys back in a fixed order, mapping the property
 * list to the key "source_list".
 */
package info.garlalix.news.datasource.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class NetworkSourceDataResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<NetworkSourceDataResponse>() {
    /**
     * The indexes 0, 1 and 2 that selectName returns follow this order and drive the when branches
     * in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("total", "source_list", "last_update_time")

    private val totalAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, emptySet(), "total")

    /**
     * Each list element is read by the adapter Moshi resolves for NetworkSource, so any element
     * missing one of its required fields fails the whole read.
     */
    private val sourceListAdapter: JsonAdapter<List<NetworkSource>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, NetworkSource::class.java), emptySet(), "list")

    private val lastUpdateTimeAdapter: JsonAdapter<Long> =
        moshi.adapter(Long::class.java, emptySet(), "lastUpdateTime")

    override fun toString(): String = buildString(47) { append("GeneratedJsonAdapter(NetworkSourceDataResponse)") }

    override fun fromJson(
        reader: JsonReader
    ): NetworkSourceDataResponse {
        var total: Int? = null
        var sourceList: List<NetworkSource>? = null
        var lastUpdateTime: Long? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                // A JSON null for total throws here; without this check it would be reported as a
                // missing property.
                0 -> total = totalAdapter.fromJson(reader) ?: throw Util.unexpectedNull("total",
                        "total", reader)

                // The JSON key is source_list, but it is stored in the property named list; a null
                // or absent value leaves it null.
                1 -> sourceList = sourceListAdapter.fromJson(reader)
                // An explicit JSON null for last_update_time throws here.
                2 -> lastUpdateTime = lastUpdateTimeAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("lastUpdateTime", "last_update_time", reader)

                -1 -> {
                    // selectName does not consume an unmatched name, so both the name and its
                    // value are skipped.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For {"total":3,"extra":{},"last_update_time":5}, extra is skipped and the result is
        // total 3, list null and lastUpdateTime 5; dropping total would throw missingProperty.
        return NetworkSourceDataResponse(
            total = total ?: throw Util.missingProperty("total", "total", reader),
            list = sourceList,
            lastUpdateTime = lastUpdateTime ?: throw Util.missingProperty("lastUpdateTime", "last_update_time", reader),
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: NetworkSourceDataResponse?,
    ) {
        // Writing null throws; wrap with nullSafe() to allow it.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("total")
        totalAdapter.toJson(writer, value.total)
        writer.name("source_list")
        sourceListAdapter.toJson(writer, value.list)
        writer.name("last_update_time")
        lastUpdateTimeAdapter.toJson(writer, value.lastUpdateTime)
        writer.endObject()
    }
}

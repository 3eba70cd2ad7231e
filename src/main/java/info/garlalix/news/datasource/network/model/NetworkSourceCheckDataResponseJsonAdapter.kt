/*
 * Converts NetworkSourceCheckDataResponse to and from JSON with Moshi. fromJson reads
 * "remove_sids" and "current_time" in any order through delegate adapters resolved once at
 * construction, and skips unknown keys. It then builds the response. toJson writes the two keys in
 * a fixed order. current_time is required and non-null, while remove_sids may be absent or null.
 */
package info.garlalix.news.datasource.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class NetworkSourceCheckDataResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<NetworkSourceCheckDataResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("remove_sids", "current_time")

    /**
     * javaObjectType gives the boxed Long, because a List type argument cannot be the primitive
     * long.
     */
    private val removeSidsAdapter: JsonAdapter<List<Long>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, Long::class.javaObjectType), emptySet(), "removeSids")

    private val currentTimeAdapter: JsonAdapter<Long> =
        moshi.adapter(Long::class.java, emptySet(), "currentTime")

    override fun toString(): String = buildString(52) { append("GeneratedJsonAdapter(NetworkSourceCheckDataResponse)") }

    override fun fromJson(
        reader: JsonReader
    ): NetworkSourceCheckDataResponse {
        var removeSids: List<Long>? = null
        var currentTime: Long? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                // A JSON null or a missing key both leave removeSids null; an empty array gives an
                // empty list.
                0 -> removeSids = removeSidsAdapter.fromJson(reader)
                // An explicit JSON null for current_time throws here instead of being kept.
                1 -> currentTime = currentTimeAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("currentTime", "current_time", reader)

                -1 -> {
                    // An unmatched name is not consumed by selectName, so both the name and its
                    // value must be skipped.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A missing current_time throws; for {"remove_sids":[4,7],"current_time":100} the result
        // is removeSids [4, 7] and currentTime 100.
        return NetworkSourceCheckDataResponse(
            removeSids = removeSids,
            currentTime = currentTime ?: throw Util.missingProperty("currentTime", "current_time",
                    reader),
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: NetworkSourceCheckDataResponse?,
    ) {
        // Writing null throws; wrap with nullSafe() to allow it.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("remove_sids")
        removeSidsAdapter.toJson(writer, value.removeSids)
        writer.name("current_time")
        currentTimeAdapter.toJson(writer, value.currentTime)
        writer.endObject()
    }
}

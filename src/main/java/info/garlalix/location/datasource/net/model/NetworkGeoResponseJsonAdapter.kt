/*
 * Moshi adapter for NetworkGeoResponse. It reads keys by their index in options, hands the data
 * array to a list adapter for NetworkGeoLocation, and builds the object after the closing brace.
 * AB and source accept null or absence. data and status throw unexpectedNull when null and
 * missingProperty when absent.
 */
package info.garlalix.location.datasource.net.model

import app.core.BuilderAppender
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Types
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonAdapter

class NetworkGeoResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<NetworkGeoResponse>() {
    /**
     * The index order fixes the when branches in fromJson: 0 is AB, 1 is data, 2 is source and 3
     * is status.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("AB", "data", "source", "status")

    /**
     * Used for both nullable fields; a JSON null is stored as null without error.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, Util.NO_ANNOTATIONS, "ab")

    /**
     * Moshi resolves the element type to the adapter generated for NetworkGeoLocation, so each
     * array item goes through that adapter's checks.
     */
    private val listOfNetworkGeoLocationAdapter:
            JsonAdapter<List<NetworkGeoLocation>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, NetworkGeoLocation::class.java),
            Util.NO_ANNOTATIONS, "data")

    /**
     * Same String adapter type as above, but its results are checked for null in fromJson.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, Util.NO_ANNOTATIONS, "status")

    override fun toString(): String {
        return BuilderAppender.describe(40, "GeneratedJsonAdapter(NetworkGeoResponse)")
    }

    override fun toJson(writer: JsonWriter, value_: NetworkGeoResponse?) {
        value_ ?: throw NullPointerException(
            "value_ was null! Wrap in .nullSafe() to write nullable values."
        )
        writer.beginObject()
        writer.name("AB")
        nullableStringAdapter.toJson(writer, value_.ab)
        writer.name("data")
        listOfNetworkGeoLocationAdapter.toJson(writer, value_.data)
        writer.name("source")
        nullableStringAdapter.toJson(writer, value_.source)
        writer.name("status")
        stringAdapter.toJson(writer, value_.status)
        writer.endObject()
    }

    override fun fromJson(reader: JsonReader): NetworkGeoResponse? {
        var abValue: String? = null
        var dataValue: List<NetworkGeoLocation>? = null
        var sourceValue: String? = null
        var statusValue: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // There is no null check here, so "AB": null and a missing AB both give null.
                0 -> abValue = nullableStringAdapter.fromJson(reader)
                // An empty array is accepted; only a JSON null is rejected.
                1 -> dataValue = listOfNetworkGeoLocationAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "data_", "data", reader
                    )
                2 -> sourceValue = nullableStringAdapter.fromJson(reader)
                3 -> statusValue = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "status", "status", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Both the name and its value are skipped, so the loop resumes at the next
                    // key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, {"status":"OK","data":[]} yields ab null, an empty data list and source
        // null, while dropping status throws missingProperty.
        return NetworkGeoResponse(
            ab = abValue,
            data = dataValue ?: throw Util.missingProperty("data_", "data", reader),
            source = sourceValue,
            status = statusValue ?: throw Util.missingProperty("status", "status", reader)
        )
    }
}

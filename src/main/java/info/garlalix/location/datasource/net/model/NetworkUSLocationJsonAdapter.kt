/*
 * Converts one US city entry between JSON and NetworkUSLocation. fromJson reads the keys in any
 * order into local variables and rejects a JSON null for city_name, lat, lng or cities. After the
 * closing brace it throws if any of those four was never seen. Only postal_code may be null or
 * missing. toJson writes all five keys in the order of options.
 */
package info.garlalix.location.datasource.net.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class NetworkUSLocationJsonAdapter(moshi: Moshi) : JsonAdapter<NetworkUSLocation>() {
    /**
     * Indexes 0 to 4 follow this order, and the branches of the when in fromJson depend on it.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("city_name", "lat", "lng", "cities", "postal_code")

    /**
     * There are two adapters for the same String type: this one backs the non-null fields, and the
     * next one backs postal_code, which keeps a JSON null.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "cityName")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "postalCode")
    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.javaPrimitiveType!!, emptySet(), "lat")

    override fun toString(): String = "GeneratedJsonAdapter(NetworkUSLocation)"

    override fun fromJson(reader: JsonReader): NetworkUSLocation {
        // Every local starts null to mark "not yet read", even where the property itself is
        // non-null.
        var cityName: String? = null
        var lat: Double? = null
        var lng: Double? = null
        var cities: String? = null
        var postalCode: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Example: "city_name": null throws here and names both cityName and city_name,
                // while a missing city_name is caught only at the return.
                0 -> cityName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("cityName", "city_name", reader)
                1 -> lat = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lat", "lat", reader)
                2 -> lng = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lng", "lng", reader)
                // cities is one comma-separated string, not an array, so it goes through the plain
                // string adapter.
                3 -> cities = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("cities", "cities", reader)
                4 -> postalCode = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skips the value of an unknown key so that the reader is positioned at the
                    // next name.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The required values are checked in declaration order, so when several are missing, the
        // first one listed (cityName) is the one reported.
        return NetworkUSLocation(
            cityName = cityName ?: throw Util.missingProperty("cityName", "city_name", reader),
            lat = lat ?: throw Util.missingProperty("lat", "lat", reader),
            lng = lng ?: throw Util.missingProperty("lng", "lng", reader),
            cities = cities ?: throw Util.missingProperty("cities", "cities", reader),
            postalCode = postalCode,
        )
    }

    /**
     * The writer's serializeNulls setting decides whether a null postalCode is written as null or
     * left out.
     */
    override fun toJson(writer: JsonWriter, value: NetworkUSLocation?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("city_name")
        stringAdapter.toJson(writer, value.cityName)
        writer.name("lat")
        doubleAdapter.toJson(writer, value.lat)
        writer.name("lng")
        doubleAdapter.toJson(writer, value.lng)
        writer.name("cities")
        stringAdapter.toJson(writer, value.cities)
        writer.name("postal_code")
        nullableStringAdapter.toJson(writer, value.postalCode)
        writer.endObject()
    }
}

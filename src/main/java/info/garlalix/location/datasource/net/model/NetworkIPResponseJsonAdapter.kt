/*
 * Reads and writes the JSON object of an IP location lookup, turning its six snake_case keys into
 * a NetworkIPResponse and back. fromJson walks the object key by key, matches each name against
 * options and hands the value to the string or double adapter that the matched index picks. The
 * four text fields may be null or absent, but latitude and longitude must be present and non-null
 * or the read throws. toJson writes the same six keys in the same order that options lists them.
 */
package info.garlalix.location.datasource.net.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class NetworkIPResponseJsonAdapter(moshi: Moshi) : JsonAdapter<NetworkIPResponse>() {
    /**
     * The order of these names fixes the index selectName returns, which the when in fromJson
     * matches: country_code is 2 and longitude is 5. Adding or reordering a name means renumbering
     * those branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("ip", "country", "country_code", "city", "latitude", "longitude")

    /**
     * A single adapter serves all four nullable text fields and turns a JSON null into null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "ip")
    /**
     * The primitive double adapter, shared by latitude and longitude.
     */
    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.javaPrimitiveType!!, emptySet(), "latitude")

    override fun toString(): String = "GeneratedJsonAdapter(NetworkIPResponse)"

    override fun fromJson(reader: JsonReader): NetworkIPResponse {
        var ip: String? = null
        var country: String? = null
        var countryCode: String? = null
        var city: String? = null
        // Boxed so that null can mean the key has not been seen yet; the check at the return turns
        // a coordinate that is still null into a missing-property error.
        var latitude: Double? = null
        var longitude: Double? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A key that appears twice is read again, and its later value wins.
            when (reader.selectName(options)) {
                0 -> ip = nullableStringAdapter.fromJson(reader)
                1 -> country = nullableStringAdapter.fromJson(reader)
                2 -> countryCode = nullableStringAdapter.fromJson(reader)
                3 -> city = nullableStringAdapter.fromJson(reader)
                // A JSON null for a coordinate is rejected at once, unlike the text fields above,
                // which keep null.
                4 -> latitude = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("latitude", "latitude", reader)
                5 -> longitude = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("longitude", "longitude", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Both the name and its value must be skipped, or the next hasNext and
                    // selectName would land on the value instead of the next name.
                    reader.skipValue()
                }
            }
        }
        // Runs only after every key is consumed, so a missing coordinate is reported once the
        // whole object has been read.
        reader.endObject()
        return NetworkIPResponse(
            ip = ip,
            country = country,
            countryCode = countryCode,
            city = city,
            latitude = latitude ?: throw Util.missingProperty("latitude", "latitude", reader),
            longitude = longitude ?: throw Util.missingProperty("longitude", "longitude", reader),
        )
    }

    /**
     * Keys go out in the order of options. Null strings pass through the nullable adapter, so the
     * writer's serializeNulls setting decides whether they are written as null or dropped.
     */
    override fun toJson(writer: JsonWriter, value: NetworkIPResponse?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("ip")
        nullableStringAdapter.toJson(writer, value.ip)
        writer.name("country")
        nullableStringAdapter.toJson(writer, value.country)
        writer.name("country_code")
        nullableStringAdapter.toJson(writer, value.countryCode)
        writer.name("city")
        nullableStringAdapter.toJson(writer, value.city)
        writer.name("latitude")
        doubleAdapter.toJson(writer, value.latitude)
        writer.name("longitude")
        doubleAdapter.toJson(writer, value.longitude)
        writer.endObject()
    }
}

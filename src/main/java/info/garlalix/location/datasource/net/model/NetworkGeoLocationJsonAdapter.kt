/*
 * Moshi adapter between NetworkGeoLocation and its JSON object. toJson writes all seven keys in a
 * fixed order, using one shared String adapter for the text fields and a primitive double adapter
 * for the coordinates. fromJson matches each key against options by index and stores the value in
 * a local. It skips unknown keys and builds the object at the end, failing on any null or missing
 * field.
 */
package info.garlalix.location.datasource.net.model

import app.core.BuilderAppender
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonAdapter

class NetworkGeoLocationJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<NetworkGeoLocation>() {
    /**
     * The index order here fixes the numbers in fromJson's when, from 0 for city_name to 6 for
     * types, so the two must be reordered together.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("city_name", "lat", "lng", "long_name", "placeid", "show_name", "types")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, Util.NO_ANNOTATIONS, "cityName")

    /**
     * javaPrimitiveType selects the primitive double class, which Moshi maps to its built-in
     * double adapter.
     */
    private val doubleAdapter: JsonAdapter<Double> =
        moshi.adapter(Double::class.javaPrimitiveType!!, Util.NO_ANNOTATIONS, "lat")

    override fun toString(): String {
        return BuilderAppender.describe(40, "GeneratedJsonAdapter(NetworkGeoLocation)")
    }

    override fun toJson(writer: JsonWriter, value_: NetworkGeoLocation?) {
        // Writing null directly throws; a nullable value needs the nullSafe() wrapper that the
        // message names.
        value_ ?: throw NullPointerException(
            "value_ was null! Wrap in .nullSafe() to write nullable values."
        )
        writer.beginObject()
        writer.name("city_name")
        stringAdapter.toJson(writer, value_.cityName)
        writer.name("lat")
        doubleAdapter.toJson(writer, value_.lat)
        // lon is written under lng, the same wire name that fromJson reads it from.
        writer.name("lng")
        doubleAdapter.toJson(writer, value_.lon)
        writer.name("long_name")
        stringAdapter.toJson(writer, value_.longName)
        writer.name("placeid")
        stringAdapter.toJson(writer, value_.placeId)
        writer.name("show_name")
        stringAdapter.toJson(writer, value_.showName)
        writer.name("types")
        stringAdapter.toJson(writer, value_.types)
        writer.endObject()
    }

    override fun fromJson(reader: JsonReader): NetworkGeoLocation? {
        var cityNameValue: String? = null
        var lat: Double? = null
        var lon: Double? = null
        var longNameValue: String? = null
        var placeIdValue: String? = null
        var typesValue: String? = null
        var showNameValue: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the matched index in options, or -1 for a name that is not
            // listed.
            when (reader.selectName(options)) {
                // A JSON null fails at once with unexpectedNull, which names both the property and
                // the JSON key. A repeated key overwrites the earlier value.
                0 -> cityNameValue = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "cityName", "city_name", reader)
                1 -> lat = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lat", "lat", reader)
                2 -> lon = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lon", "lng", reader)
                3 -> longNameValue = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "longName", "long_name", reader)
                4 -> placeIdValue = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "placeId", "placeid", reader)
                5 -> showNameValue = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "showName", "show_name", reader)
                6 -> typesValue = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "types_", "types", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // The value must be skipped as well, or the next loop pass would read it as a
                    // name. For example, an extra key "id": 7 is dropped and reading goes on.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Any key that was never seen leaves its local null and throws missingProperty, so an
        // object lacking lng fails here even if the other six keys are present.
        return NetworkGeoLocation(
            cityName = cityNameValue ?: throw Util.missingProperty("cityName", "city_name", reader),
            lat = lat ?: throw Util.missingProperty("lat", "lat", reader),
            lon = lon ?: throw Util.missingProperty("lon", "lng", reader),
            longName = longNameValue ?: throw Util.missingProperty("longName", "long_name", reader),
            placeId = placeIdValue ?: throw Util.missingProperty("placeId", "placeid", reader),
            showName = showNameValue ?: throw Util.missingProperty("showName", "show_name", reader),
            types = typesValue ?: throw Util.missingProperty("types_", "types", reader)
        )
    }
}

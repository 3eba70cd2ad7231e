package info.garlalix.location.datasource.net.model

import app.core.BuilderAppender
import app.core.GS
import app.core.Nx
import app.core.X30
import app.core.XD0
import app.core.p80
import app.core.rS
import app.core.uR

class NetworkGeoLocationJsonAdapter(
    moshi: X30,
) : uR<NetworkGeoLocation>() {
    /**
     * Indexes 0 to 6 must match the when branches in b(); reordering these names breaks the
     * mapping.
     */
    private val options: p80 =
        p80.w("city_name", "lat", "lng", "long_name", "placeid", "show_name", "types")

    /**
     * This one adapter is shared by all six String fields.
     */
    private val stringAdapter: uR<String> =
        moshi.b(String::class.java, Nx.n, "cityName")

    /**
     * This primitive double adapter is shared by lat and lon.
     */
    private val doubleAdapter: uR<Double> =
        moshi.b(Double::class.javaPrimitiveType!!, Nx.n, "lat")

    override fun toString(): String {
        return BuilderAppender.describe(40, "GeneratedJsonAdapter(NetworkGeoLocation)")
    }

    override fun e(writer: GS, value_: NetworkGeoLocation?) {
        // A null value throws here; nullable writes need a null-safe wrapper.
        value_ ?: throw NullPointerException(
            "value_ was null! Wrap in .nullSafe() to write nullable values."
        )
        writer.n()
        // Keys are written under their JSON names, so lon goes out as "lng".
        writer.q("city_name")
        stringAdapter.e(writer, value_.cityName)
        writer.q("lat")
        doubleAdapter.e(writer, value_.lat)
        writer.q("lng")
        doubleAdapter.e(writer, value_.lon)
        writer.q("long_name")
        stringAdapter.e(writer, value_.longName)
        writer.q("placeid")
        stringAdapter.e(writer, value_.placeId)
        writer.q("show_name")
        stringAdapter.e(writer, value_.showName)
        writer.q("types")
        stringAdapter.e(writer, value_.types)
        writer.o()
    }

    override fun b(reader: rS): NetworkGeoLocation? {
        var cityNameValue: String? = null
        // A local still null after the loop means its key never appeared.
        var lat: Double? = null
        var lon: Double? = null
        var longNameValue: String? = null
        var placeIdValue: String? = null
        var typesValue: String? = null
        var showNameValue: String? = null
        reader.n()
        // If a key repeats, its last value wins.
        while (reader.r()) {
            when (reader.y(options)) {
                // An explicit JSON null throws at once; a missing key throws only after the loop.
                0 -> cityNameValue = stringAdapter.b(reader) ?: throw XD0.l(
                    "cityName", "city_name", reader)
                1 -> lat = doubleAdapter.b(reader) ?: throw XD0.l("lat", "lat", reader)
                2 -> lon = doubleAdapter.b(reader) ?: throw XD0.l("lon", "lng", reader)
                3 -> longNameValue = stringAdapter.b(reader) ?: throw XD0.l(
                    "longName", "long_name", reader)
                4 -> placeIdValue = stringAdapter.b(reader) ?: throw XD0.l(
                    "placeId", "placeid", reader)
                5 -> showNameValue = stringAdapter.b(reader) ?: throw XD0.l(
                    "showName", "show_name", reader)
                6 -> typesValue = stringAdapter.b(reader) ?: throw XD0.l(
                    "types_", "types", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.R()
                    reader.S()
                }
            }
        }
        // The object is closed before building; any required field that was never seen throws.
        reader.p()
        return NetworkGeoLocation(
            cityName = cityNameValue ?: throw XD0.f("cityName", "city_name", reader),
            lat = lat ?: throw XD0.f("lat", "lat", reader),
            lon = lon ?: throw XD0.f("lon", "lng", reader),
            longName = longNameValue ?: throw XD0.f("longName", "long_name", reader),
            placeId = placeIdValue ?: throw XD0.f("placeId", "placeid", reader),
            showName = showNameValue ?: throw XD0.f("showName", "show_name", reader),
            types = typesValue ?: throw XD0.f("types_", "types", reader)
        )
    }
}

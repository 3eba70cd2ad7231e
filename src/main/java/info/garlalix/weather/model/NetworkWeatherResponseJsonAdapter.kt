/*
 * Converts the server's response envelope to and from JSON. code is required, while data and
 * message may be null or absent, and unknown names are skipped. The data value is decoded by
 * whatever adapter Moshi supplies for WeatherForecast, so its own required fields are checked
 * there.
 */
package info.garlalix.weather.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class NetworkWeatherResponseJsonAdapter(moshi: Moshi) : JsonAdapter<NetworkWeatherResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
        "code", "data", "message",
    )

    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.javaPrimitiveType!!, emptySet(), "code")
    /**
     * Resolved once from the moshi instance when this adapter is built. Parsing a response
     * therefore reuses it rather than looking it up per call.
     */
    private val nullableWeatherForecastAdapter: JsonAdapter<WeatherForecast?> = moshi.adapter<WeatherForecast?>(WeatherForecast::class.java, emptySet(), "data")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java, emptySet(), "message")

    override fun toString(): String = "GeneratedJsonAdapter(NetworkWeatherResponse)"

    override fun fromJson(reader: JsonReader): NetworkWeatherResponse {
        var code: Int? = null
        var data: WeatherForecast? = null
        var message: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A response with "code": null fails here, and one without a code fails at
                // construction, so every result carries a code.
                0 -> code = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code", "code", reader)
                // An explicit null and a missing data name both leave data null, as in an error
                // answer.
                1 -> data = nullableWeatherForecastAdapter.fromJson(reader)
                2 -> message = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // selectName does not consume an unmatched name, so skipName must run before
                    // skipValue.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return NetworkWeatherResponse(
            code = code ?: throw Util.missingProperty("code", "code", reader),
            data = data,
            message = message,
        )
    }

    /**
     * A null value throws. Otherwise all three names are written, even when data or message is
     * null.
     */
    override fun toJson(writer: JsonWriter, value: NetworkWeatherResponse?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("code")
        intAdapter.toJson(writer, value.code)
        writer.name("data")
        nullableWeatherForecastAdapter.toJson(writer, value.data)
        writer.name("message")
        nullableStringAdapter.toJson(writer, value.message)
        writer.endObject()
    }
}

/*
 * Converts CurrentForecast to and from a JSON object with Moshi. fromJson matches each key against
 * options, keeps values in nullable locals and builds the object only after the closing brace, so
 * keys may come in any order. A required property fails in one of two ways: an explicit JSON null
 * throws unexpectedNull at that key, and an absent key throws missingProperty at the end. toJson
 * writes the properties back in declaration order.
 */
package info.garlalix.weather.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Moshi is used only here, to look up the delegate adapters once for the life of this adapter.
 */
class CurrentForecastJsonAdapter(moshi: Moshi) : JsonAdapter<CurrentForecast>() {
    /**
     * The position of each name is the index that selectName returns, and the branches in fromJson
     * depend on those numbers. Inserting a name shifts every later index.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "cloudCover", "observationTimeMills", "timeZoneOffsetMills", "dewPoint", "precipitation", "humidity", "forecastNumber", "pressure", "precipitationOverSix", "realFeel", "windDirection", "temperature", "uvIndex", "visibilityText", "windSpeed",
    )

    /**
     * One adapter serves every property of the same type, and the name given is just the first
     * such property. javaObjectType asks for the boxed Integer, so null passes through. The
     * javaPrimitiveType adapters below are for the non-null properties.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter<Int?>(Int::class.javaObjectType, emptySet(), "cloudCover")
    private val longAdapter: JsonAdapter<Long> = moshi.adapter<Long>(Long::class.javaPrimitiveType!!, emptySet(), "observationTimeMills")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.javaPrimitiveType!!, emptySet(), "timeZoneOffsetMills")
    private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter<Double?>(Double::class.javaObjectType, emptySet(), "precipitation")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(), "forecastNumber")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java, emptySet(), "visibilityText")

    override fun toString(): String = "GeneratedJsonAdapter(CurrentForecast)"

    override fun fromJson(reader: JsonReader): CurrentForecast {
        // Every local starts null, meaning "not seen". For a nullable property, an absent key and
        // an explicit null both end up as null.
        var cloudCover: Int? = null
        var observationTimeMills: Long? = null
        var timeZoneOffsetMills: Int? = null
        var dewPoint: Int? = null
        var precipitation: Double? = null
        var humidity: Int? = null
        var forecastNumber: String? = null
        var pressure: Int? = null
        var precipitationOverSix: Double? = null
        var realFeel: Int? = null
        var windDirection: String? = null
        var temperature: Int? = null
        var uvIndex: Int? = null
        var visibilityText: String? = null
        var windSpeed: Double? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> cloudCover = nullableIntAdapter.fromJson(reader)
                // For example, {"observationTimeMills": null} throws here, and the message names
                // the key and the reader's path.
                1 -> observationTimeMills = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("observationTimeMills", "observationTimeMills", reader)
                2 -> timeZoneOffsetMills = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("timeZoneOffsetMills", "timeZoneOffsetMills", reader)
                3 -> dewPoint = nullableIntAdapter.fromJson(reader)
                4 -> precipitation = nullableDoubleAdapter.fromJson(reader)
                5 -> humidity = nullableIntAdapter.fromJson(reader)
                6 -> forecastNumber = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("forecastNumber", "forecastNumber", reader)
                7 -> pressure = nullableIntAdapter.fromJson(reader)
                8 -> precipitationOverSix = nullableDoubleAdapter.fromJson(reader)
                9 -> realFeel = nullableIntAdapter.fromJson(reader)
                10 -> windDirection = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("windDirection", "windDirection", reader)
                // temperature is required, like the other properties read with intAdapter,
                // longAdapter or stringAdapter.
                11 -> temperature = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("temperature", "temperature", reader)
                12 -> uvIndex = nullableIntAdapter.fromJson(reader)
                13 -> visibilityText = nullableStringAdapter.fromJson(reader)
                // windSpeed is the last option and has index 14. Any name not in options gives -1.
                14 -> windSpeed = nullableDoubleAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // The required-property checks run only after this, so a missing key is reported once the
        // whole object has been read.
        reader.endObject()
        // The checks run in argument order. An object holding only "temperature" fails first on
        // observationTimeMills.
        return CurrentForecast(
            cloudCover = cloudCover,
            observationTimeMills = observationTimeMills ?: throw Util.missingProperty("observationTimeMills", "observationTimeMills", reader),
            timeZoneOffsetMills = timeZoneOffsetMills ?: throw Util.missingProperty("timeZoneOffsetMills", "timeZoneOffsetMills", reader),
            dewPoint = dewPoint,
            precipitation = precipitation,
            humidity = humidity,
            forecastNumber = forecastNumber ?: throw Util.missingProperty("forecastNumber", "forecastNumber", reader),
            pressure = pressure,
            precipitationOverSix = precipitationOverSix,
            realFeel = realFeel,
            windDirection = windDirection ?: throw Util.missingProperty("windDirection", "windDirection", reader),
            temperature = temperature ?: throw Util.missingProperty("temperature", "temperature", reader),
            uvIndex = uvIndex,
            visibilityText = visibilityText,
            windSpeed = windSpeed,
        )
    }

    /**
     * A null value throws instead of writing JSON null. Callers that need null must wrap this
     * adapter with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value: CurrentForecast?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        // The write order follows options, but readers do not rely on it, because fromJson accepts
        // keys in any order.
        writer.beginObject()
        writer.name("cloudCover")
        nullableIntAdapter.toJson(writer, value.cloudCover)
        writer.name("observationTimeMills")
        longAdapter.toJson(writer, value.observationTimeMills)
        writer.name("timeZoneOffsetMills")
        intAdapter.toJson(writer, value.timeZoneOffsetMills)
        writer.name("dewPoint")
        nullableIntAdapter.toJson(writer, value.dewPoint)
        writer.name("precipitation")
        nullableDoubleAdapter.toJson(writer, value.precipitation)
        writer.name("humidity")
        nullableIntAdapter.toJson(writer, value.humidity)
        writer.name("forecastNumber")
        stringAdapter.toJson(writer, value.forecastNumber)
        writer.name("pressure")
        nullableIntAdapter.toJson(writer, value.pressure)
        writer.name("precipitationOverSix")
        nullableDoubleAdapter.toJson(writer, value.precipitationOverSix)
        writer.name("realFeel")
        nullableIntAdapter.toJson(writer, value.realFeel)
        writer.name("windDirection")
        stringAdapter.toJson(writer, value.windDirection)
        writer.name("temperature")
        intAdapter.toJson(writer, value.temperature)
        writer.name("uvIndex")
        nullableIntAdapter.toJson(writer, value.uvIndex)
        writer.name("visibilityText")
        nullableStringAdapter.toJson(writer, value.visibilityText)
        writer.name("windSpeed")
        nullableDoubleAdapter.toJson(writer, value.windSpeed)
        // All 15 properties have now been written.
        writer.endObject()
    }
}

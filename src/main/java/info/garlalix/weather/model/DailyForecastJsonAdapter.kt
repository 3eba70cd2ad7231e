/*
 * Converts DailyForecast to and from a JSON object with Moshi. fromJson matches each key against
 * options, keeps values in nullable locals and builds the object after the closing brace, so key
 * order does not matter. Afterwards it sets todayForecast, which is not a constructor parameter,
 * only when the key was present. An explicit null for a required property throws unexpectedNull at
 * that key, and an absent one throws missingProperty at the end. toJson writes all properties,
 * todayForecast included.
 */
package info.garlalix.weather.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Moshi is used only here, to look up the delegate adapters once.
 */
class DailyForecastJsonAdapter(moshi: Moshi) : JsonAdapter<DailyForecast>() {
    /**
     * The names take indices 0 to 21, and the fromJson branches use these numbers. todayForecast
     * sits last at 21, after the 21 constructor properties.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "highTemperature", "lowTemperature", "observationTimeMills", "timeZoneOffsetMills", "humidityAvg", "sunRise", "sunSet", "cloudAvg", "probabilityOfPrecipitation", "precipitation", "uvIndex", "forecastNumber", "nightForecastNumber", "windDirection", "realFeelHigh", "realFeelLow", "dewPoint", "moonPhase", "pressure", "weatherText", "windSpeed", "todayForecast",
    )

    /**
     * One adapter serves each type. The boxed javaObjectType adapters let null through for the
     * nullable properties, and the primitive ones are for the required properties.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter<Int?>(Int::class.javaObjectType, emptySet(), "highTemperature")
    private val longAdapter: JsonAdapter<Long> = moshi.adapter<Long>(Long::class.javaPrimitiveType!!, emptySet(), "observationTimeMills")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.javaPrimitiveType!!, emptySet(), "timeZoneOffsetMills")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java, emptySet(), "sunRise")
    private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter<Double?>(Double::class.javaObjectType, emptySet(), "precipitation")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(), "forecastNumber")
    /**
     * This is used only for todayForecast.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.javaPrimitiveType!!, emptySet(), "todayForecast")

    override fun toString(): String = "GeneratedJsonAdapter(DailyForecast)"

    /**
     * Works in four steps: collect the values, close the object, check the required properties
     * while building, then apply todayForecast.
     */
    override fun fromJson(reader: JsonReader): DailyForecast {
        var highTemperature: Int? = null
        var lowTemperature: Int? = null
        var observationTimeMills: Long? = null
        var timeZoneOffsetMills: Int? = null
        var humidityAvg: Int? = null
        var sunRise: String? = null
        var sunSet: String? = null
        var cloudAvg: Int? = null
        var probabilityOfPrecipitation: Int? = null
        var precipitation: Double? = null
        var uvIndex: Int? = null
        var forecastNumber: String? = null
        var nightForecastNumber: String? = null
        var windDirection: String? = null
        var realFeelHigh: Int? = null
        var realFeelLow: Int? = null
        var dewPoint: Int? = null
        var moonPhase: String? = null
        var pressure: Int? = null
        var weatherText: String? = null
        var windSpeed: Double? = null
        // This stays null when the key is absent, which leaves the property at its default of
        // false.
        var todayForecast: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> highTemperature = nullableIntAdapter.fromJson(reader)
                1 -> lowTemperature = nullableIntAdapter.fromJson(reader)
                // For example, {"observationTimeMills": null} throws here, and the message names
                // the key and the reader's path.
                2 -> observationTimeMills = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("observationTimeMills", "observationTimeMills", reader)
                3 -> timeZoneOffsetMills = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("timeZoneOffsetMills", "timeZoneOffsetMills", reader)
                4 -> humidityAvg = nullableIntAdapter.fromJson(reader)
                5 -> sunRise = nullableStringAdapter.fromJson(reader)
                6 -> sunSet = nullableStringAdapter.fromJson(reader)
                7 -> cloudAvg = nullableIntAdapter.fromJson(reader)
                8 -> probabilityOfPrecipitation = nullableIntAdapter.fromJson(reader)
                9 -> precipitation = nullableDoubleAdapter.fromJson(reader)
                10 -> uvIndex = nullableIntAdapter.fromJson(reader)
                // forecastNumber is required, but nightForecastNumber on the next branch may be
                // null.
                11 -> forecastNumber = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("forecastNumber", "forecastNumber", reader)
                12 -> nightForecastNumber = nullableStringAdapter.fromJson(reader)
                13 -> windDirection = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("windDirection", "windDirection", reader)
                14 -> realFeelHigh = nullableIntAdapter.fromJson(reader)
                15 -> realFeelLow = nullableIntAdapter.fromJson(reader)
                16 -> dewPoint = nullableIntAdapter.fromJson(reader)
                17 -> moonPhase = nullableStringAdapter.fromJson(reader)
                18 -> pressure = nullableIntAdapter.fromJson(reader)
                19 -> weatherText = nullableStringAdapter.fromJson(reader)
                20 -> windSpeed = nullableDoubleAdapter.fromJson(reader)
                // An explicit null for todayForecast throws here, even though an absent key is
                // accepted.
                21 -> todayForecast = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("todayForecast", "todayForecast", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // The required checks in the constructor call below run only after the whole object has
        // been consumed.
        reader.endObject()
        // The checks run in argument order. An object holding only "forecastNumber" fails first on
        // observationTimeMills.
        val result = DailyForecast(
            highTemperature = highTemperature,
            lowTemperature = lowTemperature,
            observationTimeMills = observationTimeMills ?: throw Util.missingProperty("observationTimeMills", "observationTimeMills", reader),
            timeZoneOffsetMills = timeZoneOffsetMills ?: throw Util.missingProperty("timeZoneOffsetMills", "timeZoneOffsetMills", reader),
            humidityAvg = humidityAvg,
            sunRise = sunRise,
            sunSet = sunSet,
            cloudAvg = cloudAvg,
            probabilityOfPrecipitation = probabilityOfPrecipitation,
            precipitation = precipitation,
            uvIndex = uvIndex,
            forecastNumber = forecastNumber ?: throw Util.missingProperty("forecastNumber", "forecastNumber", reader),
            nightForecastNumber = nightForecastNumber,
            windDirection = windDirection ?: throw Util.missingProperty("windDirection", "windDirection", reader),
            realFeelHigh = realFeelHigh,
            realFeelLow = realFeelLow,
            dewPoint = dewPoint,
            moonPhase = moonPhase,
            pressure = pressure,
            weatherText = weatherText,
            windSpeed = windSpeed,
        )
        // Set after construction because todayForecast is a body property. For example,
        // {"todayForecast": true, ...} gives true, and a missing key keeps false.
        if (todayForecast != null) result.todayForecast = todayForecast
        return result
    }

    /**
     * A null value throws. Callers that need JSON null must wrap this adapter with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value: DailyForecast?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        // The write order follows options, but fromJson does not depend on it.
        writer.beginObject()
        writer.name("highTemperature")
        nullableIntAdapter.toJson(writer, value.highTemperature)
        writer.name("lowTemperature")
        nullableIntAdapter.toJson(writer, value.lowTemperature)
        writer.name("observationTimeMills")
        longAdapter.toJson(writer, value.observationTimeMills)
        writer.name("timeZoneOffsetMills")
        intAdapter.toJson(writer, value.timeZoneOffsetMills)
        writer.name("humidityAvg")
        nullableIntAdapter.toJson(writer, value.humidityAvg)
        writer.name("sunRise")
        nullableStringAdapter.toJson(writer, value.sunRise)
        writer.name("sunSet")
        nullableStringAdapter.toJson(writer, value.sunSet)
        writer.name("cloudAvg")
        nullableIntAdapter.toJson(writer, value.cloudAvg)
        writer.name("probabilityOfPrecipitation")
        nullableIntAdapter.toJson(writer, value.probabilityOfPrecipitation)
        writer.name("precipitation")
        nullableDoubleAdapter.toJson(writer, value.precipitation)
        writer.name("uvIndex")
        nullableIntAdapter.toJson(writer, value.uvIndex)
        writer.name("forecastNumber")
        stringAdapter.toJson(writer, value.forecastNumber)
        writer.name("nightForecastNumber")
        nullableStringAdapter.toJson(writer, value.nightForecastNumber)
        writer.name("windDirection")
        stringAdapter.toJson(writer, value.windDirection)
        writer.name("realFeelHigh")
        nullableIntAdapter.toJson(writer, value.realFeelHigh)
        writer.name("realFeelLow")
        nullableIntAdapter.toJson(writer, value.realFeelLow)
        writer.name("dewPoint")
        nullableIntAdapter.toJson(writer, value.dewPoint)
        writer.name("moonPhase")
        nullableStringAdapter.toJson(writer, value.moonPhase)
        writer.name("pressure")
        nullableIntAdapter.toJson(writer, value.pressure)
        writer.name("weatherText")
        nullableStringAdapter.toJson(writer, value.weatherText)
        writer.name("windSpeed")
        nullableDoubleAdapter.toJson(writer, value.windSpeed)
        // Writing todayForecast keeps the flag across a round trip through JSON, although the
        // parcel form does not carry it.
        writer.name("todayForecast")
        booleanAdapter.toJson(writer, value.todayForecast)
        writer.endObject()
    }
}

/*
 * Converts HourlyForecast to and from a JSON object with Moshi. fromJson walks the object's names
 * and maps each one through options to an index. It decodes the value into a local variable with
 * one of six shared type adapters, then builds the data class once the object ends. toJson writes
 * the same nineteen names in a fixed order. Five properties are required: observationTimeMills,
 * timeZoneOffsetMills, forecastNumber, temperature and windDirection fail on an explicit JSON null
 * and on absence. Every other property turns either case into null, and unknown names are skipped.
 */
package info.garlalix.weather.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class HourlyForecastJsonAdapter(moshi: Moshi) : JsonAdapter<HourlyForecast>() {
    /**
     * selectName returns a name's position in this list, so each name's index must equal its
     * branch number in fromJson. A new property is added here and as a branch with the same index.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "cloudCover", "observationTimeMills", "timeZoneOffsetMills", "dewPoint", "humidity", "precipitation", "probabilityOfPrecipitation", "forecastNumber", "pressure", "windSpeed", "realFeel", "temperature", "uvIndex", "windDirection", "weatherText", "snowProbability", "rainProbability", "rain", "visibility",
    )

    /**
     * Uses the boxed Integer type, so the adapter can hand back null. One instance serves all nine
     * nullable Int properties, and the name passed in only labels lookup error messages.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter<Int?>(Int::class.javaObjectType, emptySet(), "cloudCover")
    private val longAdapter: JsonAdapter<Long> = moshi.adapter<Long>(Long::class.javaPrimitiveType!!, emptySet(), "observationTimeMills")
    /**
     * A primitive int adapter shared by timeZoneOffsetMills and temperature. JsonAdapter.fromJson
     * is declared to return a nullable type, so each use is still followed by a null check.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.javaPrimitiveType!!, emptySet(), "timeZoneOffsetMills")
    /**
     * Boxed Double adapter shared by precipitation, windSpeed and visibility, all of which may be
     * null.
     */
    private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter<Double?>(Double::class.javaObjectType, emptySet(), "precipitation")
    /**
     * Both string adapters resolve the same String type. They differ only in how fromJson treats
     * their result: forecastNumber and windDirection reject null, while weatherText and rain keep
     * it.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(), "forecastNumber")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java, emptySet(), "weatherText")

    override fun toString(): String = "GeneratedJsonAdapter(HourlyForecast)"

    /**
     * Every local starts as null, meaning not seen yet. Properties may arrive in any order, and a
     * repeated name overwrites the earlier value. Example: {"temperature":21,"extra":true,...}
     * sets temperature through index 11 to 21 and skips extra through the -1 branch.
     */
    override fun fromJson(reader: JsonReader): HourlyForecast {
        var cloudCover: Int? = null
        var observationTimeMills: Long? = null
        var timeZoneOffsetMills: Int? = null
        var dewPoint: Int? = null
        var humidity: Int? = null
        var precipitation: Double? = null
        var probabilityOfPrecipitation: Int? = null
        var forecastNumber: String? = null
        var pressure: Int? = null
        var windSpeed: Double? = null
        var realFeel: Int? = null
        var temperature: Int? = null
        var uvIndex: Int? = null
        var windDirection: String? = null
        var weatherText: String? = null
        var snowProbability: Int? = null
        var rainProbability: Int? = null
        var rain: String? = null
        var visibility: Double? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // For nullable properties, an explicit null and a missing name end the same way,
                // as null in the result.
                0 -> cloudCover = nullableIntAdapter.fromJson(reader)
                // An explicit JSON null for a required property fails here with unexpectedNull,
                // which names the property and the reader's path. A missing name is caught later,
                // by missingProperty.
                1 -> observationTimeMills = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("observationTimeMills", "observationTimeMills", reader)
                2 -> timeZoneOffsetMills = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("timeZoneOffsetMills", "timeZoneOffsetMills", reader)
                3 -> dewPoint = nullableIntAdapter.fromJson(reader)
                4 -> humidity = nullableIntAdapter.fromJson(reader)
                5 -> precipitation = nullableDoubleAdapter.fromJson(reader)
                6 -> probabilityOfPrecipitation = nullableIntAdapter.fromJson(reader)
                7 -> forecastNumber = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("forecastNumber", "forecastNumber", reader)
                8 -> pressure = nullableIntAdapter.fromJson(reader)
                9 -> windSpeed = nullableDoubleAdapter.fromJson(reader)
                10 -> realFeel = nullableIntAdapter.fromJson(reader)
                11 -> temperature = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("temperature", "temperature", reader)
                12 -> uvIndex = nullableIntAdapter.fromJson(reader)
                13 -> windDirection = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("windDirection", "windDirection", reader)
                14 -> weatherText = nullableStringAdapter.fromJson(reader)
                15 -> snowProbability = nullableIntAdapter.fromJson(reader)
                16 -> rainProbability = nullableIntAdapter.fromJson(reader)
                17 -> rain = nullableStringAdapter.fromJson(reader)
                18 -> visibility = nullableDoubleAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // selectName leaves an unmatched name unconsumed. skipName must therefore run
                    // before skipValue discards the value, including nested objects and arrays.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A required property that is still null here was never present in the object.
        // Construction then stops with missingProperty before any HourlyForecast exists.
        return HourlyForecast(
            cloudCover = cloudCover,
            observationTimeMills = observationTimeMills ?: throw Util.missingProperty("observationTimeMills", "observationTimeMills", reader),
            timeZoneOffsetMills = timeZoneOffsetMills ?: throw Util.missingProperty("timeZoneOffsetMills", "timeZoneOffsetMills", reader),
            dewPoint = dewPoint,
            humidity = humidity,
            precipitation = precipitation,
            probabilityOfPrecipitation = probabilityOfPrecipitation,
            forecastNumber = forecastNumber ?: throw Util.missingProperty("forecastNumber", "forecastNumber", reader),
            pressure = pressure,
            windSpeed = windSpeed,
            realFeel = realFeel,
            temperature = temperature ?: throw Util.missingProperty("temperature", "temperature", reader),
            uvIndex = uvIndex,
            windDirection = windDirection ?: throw Util.missingProperty("windDirection", "windDirection", reader),
            weatherText = weatherText,
            snowProbability = snowProbability,
            rainProbability = rainProbability,
            rain = rain,
            visibility = visibility,
        )
    }

    /**
     * A null value is rejected outright; a caller that needs null support wraps this adapter with
     * nullSafe().
     */
    override fun toJson(writer: JsonWriter, value: HourlyForecast?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every name is written, including those with null values. Whether those null-valued names
        // appear in the output depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("cloudCover")
        nullableIntAdapter.toJson(writer, value.cloudCover)
        writer.name("observationTimeMills")
        longAdapter.toJson(writer, value.observationTimeMills)
        writer.name("timeZoneOffsetMills")
        intAdapter.toJson(writer, value.timeZoneOffsetMills)
        writer.name("dewPoint")
        nullableIntAdapter.toJson(writer, value.dewPoint)
        writer.name("humidity")
        nullableIntAdapter.toJson(writer, value.humidity)
        writer.name("precipitation")
        nullableDoubleAdapter.toJson(writer, value.precipitation)
        writer.name("probabilityOfPrecipitation")
        nullableIntAdapter.toJson(writer, value.probabilityOfPrecipitation)
        writer.name("forecastNumber")
        stringAdapter.toJson(writer, value.forecastNumber)
        writer.name("pressure")
        nullableIntAdapter.toJson(writer, value.pressure)
        writer.name("windSpeed")
        nullableDoubleAdapter.toJson(writer, value.windSpeed)
        writer.name("realFeel")
        nullableIntAdapter.toJson(writer, value.realFeel)
        writer.name("temperature")
        intAdapter.toJson(writer, value.temperature)
        writer.name("uvIndex")
        nullableIntAdapter.toJson(writer, value.uvIndex)
        writer.name("windDirection")
        stringAdapter.toJson(writer, value.windDirection)
        writer.name("weatherText")
        nullableStringAdapter.toJson(writer, value.weatherText)
        writer.name("snowProbability")
        nullableIntAdapter.toJson(writer, value.snowProbability)
        writer.name("rainProbability")
        nullableIntAdapter.toJson(writer, value.rainProbability)
        writer.name("rain")
        nullableStringAdapter.toJson(writer, value.rain)
        writer.name("visibility")
        nullableDoubleAdapter.toJson(writer, value.visibility)
        // The written names match options, so output from toJson can be read back by fromJson.
        writer.endObject()
    }
}

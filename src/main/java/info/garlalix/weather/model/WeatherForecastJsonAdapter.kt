/*
 * Converts WeatherForecast to and from JSON with Moshi. The nested current, hourly, daily and
 * warning forecasts are handed to the adapters Moshi supplies for those types. fromJson reads
 * names in any order into nullable locals and builds the object at the end. aqi and lid are the
 * only optional properties; the other eight fail on an explicit null or on absence. toJson writes
 * all ten names in a fixed order.
 */
package info.garlalix.weather.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class WeatherForecastJsonAdapter(moshi: Moshi) : JsonAdapter<WeatherForecast>() {
    /**
     * The index of each name here must equal its branch number in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "currentForecast", "hourlyForecast", "dailyForecast", "warningForecast", "aqi", "lat", "lon", "lid", "timeZoneOffsetMills", "updateTimeMills",
    )

    /**
     * Each nested adapter is resolved once, when this adapter is built, and reused for every call.
     */
    private val currentForecastAdapter: JsonAdapter<CurrentForecast> = moshi.adapter<CurrentForecast>(CurrentForecast::class.java, emptySet(), "currentForecast")
    /**
     * Types.newParameterizedType builds the List<HourlyForecast> type. From it, Moshi returns a
     * collection adapter that reads a JSON array and decodes each element with the HourlyForecast
     * adapter.
     */
    private val listOfHourlyForecastAdapter: JsonAdapter<List<HourlyForecast>> = moshi.adapter<List<HourlyForecast>>(Types.newParameterizedType(List::class.java, HourlyForecast::class.java), emptySet(), "hourlyForecast")
    private val listOfDailyForecastAdapter: JsonAdapter<List<DailyForecast>> = moshi.adapter<List<DailyForecast>>(Types.newParameterizedType(List::class.java, DailyForecast::class.java), emptySet(), "dailyForecast")
    private val warningForecastAdapter: JsonAdapter<WarningForecast> = moshi.adapter<WarningForecast>(WarningForecast::class.java, emptySet(), "warningForecast")
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter<Int?>(Int::class.javaObjectType, emptySet(), "aqi")
    /**
     * A primitive double adapter shared by lat and lon.
     */
    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter<Double>(Double::class.javaPrimitiveType!!, emptySet(), "lat")
    /**
     * Uses the boxed Long type, so lid can be null; WeatherForecast parcels it behind a presence
     * flag.
     */
    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter<Long?>(Long::class.javaObjectType, emptySet(), "lid")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.javaPrimitiveType!!, emptySet(), "timeZoneOffsetMills")
    private val longAdapter: JsonAdapter<Long> = moshi.adapter<Long>(Long::class.javaPrimitiveType!!, emptySet(), "updateTimeMills")

    override fun toString(): String = "GeneratedJsonAdapter(WeatherForecast)"

    /**
     * A repeated name overwrites its earlier value. A failure inside a nested adapter, such as a
     * missing temperature in one hourly entry, propagates out of this call, and no WeatherForecast
     * is built.
     */
    override fun fromJson(reader: JsonReader): WeatherForecast {
        var currentForecast: CurrentForecast? = null
        var hourlyForecast: List<HourlyForecast>? = null
        var dailyForecast: List<DailyForecast>? = null
        var warningForecast: WarningForecast? = null
        var aqi: Int? = null
        var lat: Double? = null
        var lon: Double? = null
        var lid: Long? = null
        var timeZoneOffsetMills: Int? = null
        var updateTimeMills: Long? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> currentForecast = currentForecastAdapter.fromJson(reader) ?: throw Util.unexpectedNull("currentForecast", "currentForecast", reader)
                // An empty array yields an empty list and is accepted; only null or a missing name
                // fails.
                1 -> hourlyForecast = listOfHourlyForecastAdapter.fromJson(reader) ?: throw Util.unexpectedNull("hourlyForecast", "hourlyForecast", reader)
                2 -> dailyForecast = listOfDailyForecastAdapter.fromJson(reader) ?: throw Util.unexpectedNull("dailyForecast", "dailyForecast", reader)
                // warningForecast must be an object, but it may be empty, since every
                // WarningForecast property is nullable.
                3 -> warningForecast = warningForecastAdapter.fromJson(reader) ?: throw Util.unexpectedNull("warningForecast", "warningForecast", reader)
                4 -> aqi = nullableIntAdapter.fromJson(reader)
                5 -> lat = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lat", "lat", reader)
                6 -> lon = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lon", "lon", reader)
                7 -> lid = nullableLongAdapter.fromJson(reader)
                8 -> timeZoneOffsetMills = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("timeZoneOffsetMills", "timeZoneOffsetMills", reader)
                9 -> updateTimeMills = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("updateTimeMills", "updateTimeMills", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // selectName leaves an unmatched name unconsumed, so skipName runs first and
                    // skipValue then drops the whole value.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A required property never seen in the object ends construction here with
        // missingProperty.
        return WeatherForecast(
            currentForecast = currentForecast ?: throw Util.missingProperty("currentForecast", "currentForecast", reader),
            hourlyForecast = hourlyForecast ?: throw Util.missingProperty("hourlyForecast", "hourlyForecast", reader),
            dailyForecast = dailyForecast ?: throw Util.missingProperty("dailyForecast", "dailyForecast", reader),
            warningForecast = warningForecast ?: throw Util.missingProperty("warningForecast", "warningForecast", reader),
            aqi = aqi,
            lat = lat ?: throw Util.missingProperty("lat", "lat", reader),
            lon = lon ?: throw Util.missingProperty("lon", "lon", reader),
            lid = lid,
            timeZoneOffsetMills = timeZoneOffsetMills ?: throw Util.missingProperty("timeZoneOffsetMills", "timeZoneOffsetMills", reader),
            updateTimeMills = updateTimeMills ?: throw Util.missingProperty("updateTimeMills", "updateTimeMills", reader),
        )
    }

    /**
     * A null value throws; wrap the adapter with nullSafe() for nullable use.
     */
    override fun toJson(writer: JsonWriter, value: WeatherForecast?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("currentForecast")
        currentForecastAdapter.toJson(writer, value.currentForecast)
        writer.name("hourlyForecast")
        // The list adapter writes a JSON array, each element through the HourlyForecast adapter.
        listOfHourlyForecastAdapter.toJson(writer, value.hourlyForecast)
        writer.name("dailyForecast")
        listOfDailyForecastAdapter.toJson(writer, value.dailyForecast)
        writer.name("warningForecast")
        warningForecastAdapter.toJson(writer, value.warningForecast)
        writer.name("aqi")
        nullableIntAdapter.toJson(writer, value.aqi)
        writer.name("lat")
        doubleAdapter.toJson(writer, value.lat)
        writer.name("lon")
        doubleAdapter.toJson(writer, value.lon)
        writer.name("lid")
        nullableLongAdapter.toJson(writer, value.lid)
        writer.name("timeZoneOffsetMills")
        intAdapter.toJson(writer, value.timeZoneOffsetMills)
        writer.name("updateTimeMills")
        longAdapter.toJson(writer, value.updateTimeMills)
        writer.endObject()
    }
}

/*
 * Converts WarningForecast to and from JSON with Moshi. Every property is nullable, so fromJson
 * never fails for a null or missing name: an empty object {} yields a warning with all ten
 * properties null. Names are matched through options, values are decoded by two shared adapters,
 * and unknown names are skipped.
 */
package info.garlalix.weather.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class WarningForecastJsonAdapter(moshi: Moshi) : JsonAdapter<WarningForecast>() {
    /**
     * The position of each name here must equal its branch number in fromJson, and toJson writes
     * the names in the same order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "event", "locale", "tz", "urgency", "severity", "certainty", "expires", "title", "description", "grade",
    )

    /**
     * One String adapter serves all nine text properties, that is, every property except expires.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java, emptySet(), "event")
    /**
     * Uses the boxed Integer type, so expires can be null. WarningForecast.endTimeUTC treats this
     * value as seconds and multiplies it by 1000.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter<Int?>(Int::class.javaObjectType, emptySet(), "expires")

    override fun toString(): String = "GeneratedJsonAdapter(WarningForecast)"

    /**
     * Properties may come in any order, and a repeated name overwrites the earlier value.
     */
    override fun fromJson(reader: JsonReader): WarningForecast {
        var event: String? = null
        var locale: String? = null
        var tz: String? = null
        var urgency: String? = null
        var severity: String? = null
        var certainty: String? = null
        var expires: Int? = null
        var title: String? = null
        var description: String? = null
        var grade: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> event = nullableStringAdapter.fromJson(reader)
                1 -> locale = nullableStringAdapter.fromJson(reader)
                2 -> tz = nullableStringAdapter.fromJson(reader)
                3 -> urgency = nullableStringAdapter.fromJson(reader)
                4 -> severity = nullableStringAdapter.fromJson(reader)
                5 -> certainty = nullableStringAdapter.fromJson(reader)
                // Example: "expires": 1800 gives 1800, and "expires": null gives null. A
                // non-integer number such as 18.5 is rejected by Moshi's Integer reading.
                6 -> expires = nullableIntAdapter.fromJson(reader)
                7 -> title = nullableStringAdapter.fromJson(reader)
                8 -> description = nullableStringAdapter.fromJson(reader)
                9 -> grade = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // selectName leaves an unmatched name in place, so skipName consumes it before
                    // skipValue drops its value.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // grade is always passed, so the constructor's default for grade is never used here. An
        // absent grade and a null grade both end as null.
        return WarningForecast(
            event = event,
            locale = locale,
            tz = tz,
            urgency = urgency,
            severity = severity,
            certainty = certainty,
            expires = expires,
            title = title,
            description = description,
            grade = grade,
        )
    }

    /**
     * A null value throws; callers that need null support use nullSafe().
     */
    override fun toJson(writer: JsonWriter, value: WarningForecast?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All ten names are written, null-valued ones included, subject to the writer's
        // serializeNulls setting.
        writer.beginObject()
        writer.name("event")
        nullableStringAdapter.toJson(writer, value.event)
        writer.name("locale")
        nullableStringAdapter.toJson(writer, value.locale)
        writer.name("tz")
        nullableStringAdapter.toJson(writer, value.tz)
        writer.name("urgency")
        nullableStringAdapter.toJson(writer, value.urgency)
        writer.name("severity")
        nullableStringAdapter.toJson(writer, value.severity)
        writer.name("certainty")
        nullableStringAdapter.toJson(writer, value.certainty)
        writer.name("expires")
        nullableIntAdapter.toJson(writer, value.expires)
        writer.name("title")
        nullableStringAdapter.toJson(writer, value.title)
        writer.name("description")
        nullableStringAdapter.toJson(writer, value.description)
        writer.name("grade")
        nullableStringAdapter.toJson(writer, value.grade)
        writer.endObject()
    }
}

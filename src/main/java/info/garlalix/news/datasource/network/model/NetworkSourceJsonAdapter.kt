/*
 * Converts a news source between JSON and NetworkSource by index rather than by named locals. The
 * names array drives the options, the values array that fromJson fills, the required-field check
 * and the order in which toJson writes. Each value's type is chosen by its index: Long for id and
 * tag_category_id, String for the rest. The array, the when branch, the constructor call and the
 * fields list in toJson must therefore keep the same order.
 */
package info.garlalix.news.datasource.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Moshi's adapter for NetworkSource (the class asks for a generated one): every field is required
 * and non-null except language, which a missing key leaves at "en".
 */
class NetworkSourceJsonAdapter(moshi: Moshi) : JsonAdapter<NetworkSource>() {
    /**
     * A field's position in this array is its index everywhere below. language must stay last,
     * because the required check stops one short of the end.
     */
    private val names = arrayOf(
        "id", "title", "icon_url", "website", "phone_number", "email", "about", "address", "tag",
        "tag_name", "tag_category_id", "tag_category_name", "language",
    )
    private val options: JsonReader.Options = JsonReader.Options.of(*names)
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "id")
    /**
     * Shared by all eleven string fields, language included.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "title")

    override fun toString(): String = "GeneratedJsonAdapter(NetworkSource)"

    override fun fromJson(reader: JsonReader): NetworkSource {
        // Index i holds the value of names[i]; ids 0 and 10 are numbers, the rest strings.
        val values = arrayOfNulls<Any>(names.size)
        reader.beginObject()
        while (reader.hasNext()) {
            val i = reader.selectName(options)
            when (i) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // Example: "tag_category_id": 12 has index 10 and is stored as a Long. "language":
                // null falls to the else branch and throws, so only an absent language gets the
                // "en" default.
                0, 10 -> values[i] = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(names[i], names[i], reader)
                else -> values[i] = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(names[i], names[i], reader)
            }
        }
        reader.endObject()
        // Stops before index 12, language, so any other field missing from the object is an error
        // that names its key. The lowest missing index is the one reported.
        for (i in 0 until names.size - 1) {
            if (values[i] == null) throw Util.missingProperty(names[i], names[i], reader)
        }
        // The casts hold because the check above left no nulls at indexes 0 to 11, and each slot
        // was filled by the adapter of its type.
        return NetworkSource(
            values[0] as Long, values[1] as String, values[2] as String, values[3] as String, values[4] as String,
            values[5] as String, values[6] as String, values[7] as String, values[8] as String, values[9] as String,
            values[10] as Long, values[11] as String, (values[12] as String?) ?: "en",
        )
    }

    override fun toJson(writer: JsonWriter, value: NetworkSource?) {
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        // Must list the properties in the same order as names, or values would be written under
        // the wrong keys.
        val fields = listOf(
            value.id, value.title, value.iconUrl, value.website, value.phoneNumber, value.email, value.about,
            value.address, value.tag, value.tagName, value.tagCategoryId, value.tagCategoryName, value.language,
        )
        writer.beginObject()
        for (i in names.indices) {
            writer.name(names[i])
            val v = fields[i]
            // Picks the adapter by runtime type, which sends id and tagCategoryId through the long
            // adapter and every other field through the string adapter.
            if (v is Long) longAdapter.toJson(writer, v) else stringAdapter.toJson(writer, v as String)
        }
        writer.endObject()
    }
}

/*
 * Reads and writes SummaryAdShowEntity as a JSON object of six booleans keyed by the short source
 * names in NAMES. NAMES, FIELDS and the constructor parameters share one index order, so position
 * i ties a JSON key, a Kotlin property and a constructor argument together. Reading starts every
 * switch at true and overwrites only the keys that are present; writing always emits all six.
 */
package com.elteren.news.radar.util

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SummaryAdShowEntityJsonAdapter(moshi: Moshi) : JsonAdapter<SummaryAdShowEntity>() {

    /** Index order matches the switches of SummaryAdShowEntity. */
    private val options = JsonReader.Options.of(*NAMES)
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "showOnBack")

    override fun fromJson(reader: JsonReader): SummaryAdShowEntity {
        // Absent keys keep the default, true.
        val values = BooleanArray(NAMES.size) { true }
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName gives the key's index in NAMES, or -1 for an unknown key. For example,
            // {"s_back":false,"x":1} skips x and yields showOnBack false with the other five
            // switches true.
            val index = reader.selectName(options)
            if (index == -1) {
                reader.skipName()
                reader.skipValue()
                continue
            }
            // A null value is never taken as the default; it ends the read with an exception.
            values[index] = booleanAdapter.fromJson(reader)
                ?: throw Util.unexpectedNull(FIELDS[index], NAMES[index], reader)
        }
        reader.endObject()
        // Arguments go by index, so reordering NAMES or the constructor means changing the other
        // to match.
        return SummaryAdShowEntity(values[0], values[1], values[2], values[3], values[4], values[5])
    }

    override fun toJson(writer: JsonWriter, value_: SummaryAdShowEntity?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Built in the same order as NAMES, so values[i] is written under NAMES[i].
        val values = booleanArrayOf(
            value_.showOnBack, value_.showOnWeatherBack, value_.showOnTrending,
            value_.showOnHome, value_.showOnNews, value_.showOnReadFull
        )
        writer.beginObject()
        for (i in NAMES.indices) {
            writer.name(NAMES[i])
            booleanAdapter.toJson(writer, values[i])
        }
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(SummaryAdShowEntity)"

    private companion object {
        /**
         * Changing either array means making the same change to the other and to the index order
         * used in fromJson and toJson.
         */
        val NAMES = arrayOf("s_back", "w_back", "s_trending_click", "s_click_home", "s_click_news", "s_read_full")
        val FIELDS = arrayOf("showOnBack", "showOnWeatherBack", "showOnTrending", "showOnHome", "showOnNews", "showOnReadFull")
    }
}

/*
 * Converts ServerParams to and from a JSON object with five optional keys, sharing one String
 * adapter and one Int adapter. fromJson clears one mask bit for each key it sees. It then calls
 * the primary constructor when all five keys appeared, and otherwise a cached reflective
 * constructor that receives the mask. toJson always writes all five keys.
 */
package com.elteren.news.radar.push.config

import app.core.Annotations
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi as MoshiFactory
import app.core.StringUtil
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ServerParamsJsonAdapter(moshi: MoshiFactory) : JsonAdapter<ServerParams>() {
    /**
     * Index n here selects the branch that clears bit n of mask0, so content_group is bit 0 and
     * custom_param is bit 4.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("content_group", "time_range", "data_count", "change_title", "custom_param")

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, Annotations.NONE, "contentGroup")
    /**
     * Uses the boxed Integer class, matching the Int? properties and the constructor's Integer
     * parameters; this one adapter serves all four integer keys.
     */
    private val integerAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, Annotations.NONE, "timeRange")

    @Volatile
    private var constructor: Constructor<ServerParams>? = null

    override fun fromJson(reader: JsonReader): ServerParams {
        var contentGroup: String? = null
        var timeRange: Int? = null
        var dataCount: Int? = null
        var changeTitle: Int? = null
        var customParam: Int? = null
        // Example: JSON with only time_range and custom_param gives -1 and 0xfffffffd and
        // 0xffffffef = 0xffffffed, low five bits 01101, which marks content_group, data_count and
        // change_title as absent.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // Reading a JSON null still clears the bit, so an explicit null and an absent
                    // key both end as null but take different constructor paths.
                    contentGroup = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }

                1 -> {
                    timeRange = integerAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }

                2 -> {
                    dataCount = integerAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }

                3 -> {
                    changeTitle = integerAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }

                4 -> {
                    customParam = integerAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xffffffe0 has the low five bits cleared, which happens only when all five keys were
        // read at least once.
        return if (mask0 == 0xffffffe0.toInt()) {
            ServerParams(
                contentGroup = contentGroup,
                timeRange = timeRange,
                dataCount = dataCount,
                changeTitle = changeTitle,
                customParam = customParam
            )
        } else {
            // Looked up once and cached in the volatile field; the parameter list must match the
            // String slot, four Integer slots, an int mask and the marker, or
            // getDeclaredConstructor throws NoSuchMethodException.
            val localConstructor = this.constructor ?: ServerParams::class.java.getDeclaredConstructor(
                String::class.java,
                Int::class.javaObjectType,
                Int::class.javaObjectType,
                Int::class.javaObjectType,
                Int::class.javaObjectType,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructor = it }
            // mask0 goes in unchanged, so its set bits tell the constructor which arguments take
            // their declared null defaults; the final marker argument is null.
            localConstructor.newInstance(
                contentGroup, timeRange, dataCount, changeTitle,
                customParam, mask0, null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: ServerParams?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Writes all five keys even when a property is null, passing that null to the shared
        // adapters, in the same order as the options list.
        writer.beginObject()
        writer.name("content_group")
        stringAdapter.toJson(writer, value.contentGroup)
        writer.name("time_range")
        integerAdapter.toJson(writer, value.timeRange)
        writer.name("data_count")
        integerAdapter.toJson(writer, value.dataCount)
        writer.name("change_title")
        integerAdapter.toJson(writer, value.changeTitle)
        writer.name("custom_param")
        integerAdapter.toJson(writer, value.customParam)
        writer.endObject()
    }

    override fun toString(): String = StringUtil.buildString(34, "GeneratedJsonAdapter(ServerParams)")
}

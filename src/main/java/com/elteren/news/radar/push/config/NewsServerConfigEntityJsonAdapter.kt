/*
 * Converts NewsServerConfigEntity to and from JSON with its single optional params key. fromJson
 * clears bit 0 of mask0 when params is seen and then uses the plain constructor. Otherwise it
 * calls the cached defaults constructor, so the declared default of null applies.
 */
package com.elteren.news.radar.push.config

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class NewsServerConfigEntityJsonAdapter(moshi: Moshi) : JsonAdapter<NewsServerConfigEntity>() {

    private val options = JsonReader.Options.of("params")

    private val paramsAdapter: JsonAdapter<ServerParams?> = moshi.adapter(ServerParams::class.java, emptySet(), "params")

    @Volatile
    private var constructorCache: Constructor<NewsServerConfigEntity>? = null

    override fun fromJson(reader: JsonReader): NewsServerConfigEntity {

        var params: ServerParams? = null
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // No null check follows, so whatever the adapter returns, null included, is
                    // stored in the nullable property.
                    params = paramsAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000001.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // True only when params appeared, in which case mask0 is -2.
        if (mask0 == 0x00000001.inv()) {
            return NewsServerConfigEntity(
                params = params,
            )
        } else {
            // The lookup runs on the first call that lacks params and is reused after that; racing
            // threads may each store an equivalent constructor.
            val localConstructor: Constructor<NewsServerConfigEntity> = (if ((constructorCache == null)) {
                NewsServerConfigEntity::class.java.getDeclaredConstructor(
                    ServerParams::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also {
                    constructorCache = it
                }
            } else {
                constructorCache
            }!!)
            // With bit 0 still set (mask0 = -1) the constructor applies the null default for
            // params; the final null fills the marker slot.
            return localConstructor.newInstance(
                params,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: NewsServerConfigEntity?) {
        if (value_ == null) {
            throw NullPointerException(("value_ was null! Wrap in .nullSafe() to write nullable values."))
        }

        writer.beginObject()
        writer.name("params")
        paramsAdapter.toJson(writer, (value_.params))

        writer.endObject()
    }

    override fun toString(): String {
        return buildString(44) { append("GeneratedJsonAdapter(NewsServerConfigEntity)") }

    }

}

/*
 * Reads and writes NewsPushConfigEntity as JSON while keeping its constructor defaults. fromJson
 * marks each key it sees by clearing one bit of mask0. If all six keys were seen it calls the
 * ordinary constructor. Otherwise it uses Kotlin's defaults constructor, found by reflection,
 * which takes the mask and fills in defaults for the bits still set. The constructor is cached in
 * a volatile field across calls, and toJson writes all six keys every time.
 */
package com.elteren.news.radar.push.config

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class NewsPushConfigEntityJsonAdapter(moshi: Moshi) : JsonAdapter<NewsPushConfigEntity>() {

    /**
     * Positions here match the when branches below and the bit each branch clears: index n clears
     * bit 1 shl n.
     */
    private val options = JsonReader.Options.of("push_freq", "count", "request_fre", "time_scope", "repush_exist", "noti_level")

    /**
     * This one Int adapter is reused for pushFreq, count, requestFre and notiLevel.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "pushFreq")

    private val timeScopeAdapter: JsonAdapter<TimeScopeEntity> = moshi.adapter(TimeScopeEntity::class.java, emptySet(), "timeScope")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "rePushExist")

    @Volatile
    private var constructorCache: Constructor<NewsPushConfigEntity>? = null

    override fun fromJson(reader: JsonReader): NewsPushConfigEntity {

        // These locals start at placeholder values; for an absent key the defaults constructor
        // replaces the placeholder, so notiLevel's 0 here never reaches the object.
        var pushFreq = 0
        var count: Int = 0
        var requestFre: Int = 0
        var timeScope: TimeScopeEntity? = null
        var rePushExist: Boolean = false
        var notiLevel: Int = 0

        // All bits start set, meaning every field is missing; reading only count and noti_level
        // clears 0x2 and 0x20, leaving mask0 = -1 - 2 - 32 = -35.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null for a key that is present throws instead of falling back to the
                    // default.
                    pushFreq = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pushFreq", "push_freq", reader);
                    mask0 = mask0 and 0x00000001.inv()
                }
                1 -> {
                    count = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("count", "count", reader);
                    mask0 = mask0 and 0x00000002.inv()
                }
                2 -> {
                    requestFre = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("requestFre", "request_fre", reader);
                    mask0 = mask0 and 0x00000004.inv()
                }
                3 -> {
                    timeScope = timeScopeAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("timeScope", "time_scope", reader);
                    mask0 = mask0 and 0x00000008.inv()
                }
                4 -> {
                    rePushExist = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("rePushExist", "repush_exist", reader);
                    mask0 = mask0 and 0x00000010.inv()
                }
                5 -> {
                    notiLevel = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("notiLevel", "noti_level", reader);
                    mask0 = mask0 and 0x00000020.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // This equals ~0x3f only when all six low bits were cleared, meaning every key appeared
        // and no defaults are needed.
        if (mask0 == 0x0000003f.inv()) {
            return NewsPushConfigEntity(
                pushFreq = pushFreq,
                count = count,
                requestFre = requestFre,
                timeScope = timeScope as TimeScopeEntity,
                rePushExist = rePushExist,
                notiLevel = notiLevel
            )
        } else {
            // The lookup is done once and stored; threads racing on the first call may each do the
            // lookup and store an equivalent result.
            val localConstructor = (if ((constructorCache == null)) {
                // The parameters are the six properties, then the Int mask, then the marker type,
                // which is the shape of Kotlin's defaults constructor.
                NewsPushConfigEntity::class.java.getDeclaredConstructor(
                    Int::class.javaPrimitiveType, // pushFreq: kotlin.Int
                    Int::class.javaPrimitiveType, // count: kotlin.Int
                    Int::class.javaPrimitiveType, // requestFre: kotlin.Int
                    TimeScopeEntity::class.java, // timeScope: com.elteren.news.radar.push.config.TimeScopeEntity!
                    Boolean::class.javaPrimitiveType, // rePushExist: kotlin.Boolean
                    Int::class.javaPrimitiveType, // notiLevel: kotlin.Int
                    Int::class.javaPrimitiveType, // mask0: kotlin.Int
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also {
                    constructorCache = it
                };
            } else {
                constructorCache
            }!!)


            // mask0 tells the constructor which defaults to apply, e.g. notiLevel becomes 3 when
            // noti_level was absent; the trailing null fills the marker slot.
            return localConstructor.newInstance(
                pushFreq, count, requestFre, timeScope, rePushExist, notiLevel, mask0, null
            );

        }
    }

    override fun toJson(writer: JsonWriter, value_: NewsPushConfigEntity?) {
        if (value_ == null) {
            throw NullPointerException(("value_ was null! Wrap in .nullSafe() to write nullable values."))
        }

        writer.beginObject()
        writer.name("push_freq")
        intAdapter.toJson(writer, (value_.pushFreq))

        writer.name("count")
        intAdapter.toJson(writer, (value_.count))

        writer.name("request_fre")
        intAdapter.toJson(writer, (value_.requestFre))

        writer.name("time_scope")
        timeScopeAdapter.toJson(writer, (value_.timeScope))

        writer.name("repush_exist")
        booleanAdapter.toJson(writer, (value_.rePushExist))

        writer.name("noti_level")
        intAdapter.toJson(writer, (value_.notiLevel))

        writer.endObject()
    }

    override fun toString(): String {
        return buildString(42) { append("GeneratedJsonAdapter(NewsPushConfigEntity)") }

    }

}

/*
 * Converts PushRemoteConfig to and from a JSON object with nine keys, eight read through one
 * NewsPushConfigEntity adapter and the last through a Boolean adapter. fromJson fills one nullable
 * local per key while scanning and fails at once on an explicit JSON null. After endObject it
 * fails on any key it never saw, so a config is built only when all nine keys carried values.
 * toJson writes the same nine keys in declaration order.
 */
package com.elteren.news.radar.push.config

import app.core.Annotations
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi as MoshiFactory
import app.core.StringUtil
import com.squareup.moshi.internal.Util

class PushRemoteConfigJsonAdapter(moshi: MoshiFactory) : JsonAdapter<PushRemoteConfig>() {
    /**
     * A name's position is the index selectName returns, and the when branches below match on it,
     * so reordering names means renumbering the branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("resident_push", "news_push_unlock", "news_push_period", "news_push_exit", "morning_push_timed", "weather_push", "extreme_weather_push", "comment_push", "second_push_exist")

    /**
     * Shared by all eight entity-valued keys.
     */
    private val entityAdapter: JsonAdapter<NewsPushConfigEntity> = moshi.adapter(
        NewsPushConfigEntity::class.java,
        Annotations.NONE,
        "residentPush"
    )
    /**
     * Reads second_push_exist; its result is typed nullable here, and fromJson turns a null result
     * into an error.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.java,
        Annotations.NONE,
        "secondPushExist"
    )

    /**
     * Each local stays null until its key is read, and reading a null throws, so after the loop a
     * null local can only mean the key never appeared.
     */
    override fun fromJson(reader: JsonReader): PushRemoteConfig {
        var residentPush: NewsPushConfigEntity? = null
        var newsPushUnlock: NewsPushConfigEntity? = null
        var newsPushPeriod: NewsPushConfigEntity? = null
        var newsPushExit: NewsPushConfigEntity? = null
        var morningPushTimed: NewsPushConfigEntity? = null
        var weatherPush: NewsPushConfigEntity? = null
        var extremeWeatherPush: NewsPushConfigEntity? = null
        var commentPush: NewsPushConfigEntity? = null
        var secondPushExist: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A key present with a JSON null throws unexpectedNull, naming both the Kotlin
                // property and the JSON key. A repeated key overwrites the earlier value.
                0 -> residentPush = entityAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "residentPush", "resident_push", reader
                )
                1 -> newsPushUnlock = entityAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "newsPushUnlock", "news_push_unlock", reader
                )
                2 -> newsPushPeriod = entityAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "newsPushPeriod", "news_push_period", reader
                )
                3 -> newsPushExit = entityAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "newsPushExit", "news_push_exit", reader
                )
                4 -> morningPushTimed = entityAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "morningPushTimed", "morning_push_timed", reader
                )
                5 -> weatherPush = entityAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "weatherPush", "weather_push", reader
                )
                6 -> extremeWeatherPush = entityAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "extremeWeatherPush", "extreme_weather_push", reader
                )
                7 -> commentPush = entityAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "commentPush", "comment_push", reader
                )
                8 -> secondPushExist = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "secondPushExist",
                    "second_push_exist",
                    reader
                )
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipName drops the unmatched key and skipValue discards its whole value,
                    // including nested objects or arrays, so the loop resumes at the next key.
                    reader.skipValue()
                }
            }
        }
        // Missing keys are only detected after the object closes, so an explicit null fails
        // earlier, at its key, than an absent key does.
        reader.endObject()
        // Arguments are checked in this order, so when several keys are missing the error names
        // the first one here; for example, absent resident_push and comment_push reports
        // resident_push.
        return PushRemoteConfig(
            residentPush = residentPush
                ?: throw Util.missingProperty(
                    "residentPush", "resident_push", reader
                ),
            newsPushUnlock = newsPushUnlock
                ?: throw Util.missingProperty(
                    "newsPushUnlock", "news_push_unlock", reader
                ),
            newsPushPeriod = newsPushPeriod
                ?: throw Util.missingProperty(
                    "newsPushPeriod", "news_push_period", reader
                ),
            newsPushExit = newsPushExit
                ?: throw Util.missingProperty(
                    "newsPushExit", "news_push_exit", reader
                ),
            morningPushTimed = morningPushTimed
                ?: throw Util.missingProperty(
                    "morningPushTimed", "morning_push_timed", reader
                ),
            weatherPush = weatherPush
                ?: throw Util.missingProperty(
                    "weatherPush", "weather_push", reader
                ),
            extremeWeatherPush = extremeWeatherPush
                ?: throw Util.missingProperty(
                    "extremeWeatherPush", "extreme_weather_push", reader
                ),
            commentPush = commentPush
                ?: throw Util.missingProperty(
                    "commentPush", "comment_push", reader
                ),
            secondPushExist = secondPushExist
                ?: throw Util.missingProperty(
                    "secondPushExist", "second_push_exist", reader
                )
        )
    }

    override fun toJson(writer: JsonWriter, value: PushRemoteConfig?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Writes every key in declaration order whatever order fromJson saw, so a round trip may
        // reorder keys and drops any unknown keys that were skipped.
        writer.beginObject()
        writer.name("resident_push")
        entityAdapter.toJson(writer, value.residentPush)
        writer.name("news_push_unlock")
        entityAdapter.toJson(writer, value.newsPushUnlock)
        writer.name("news_push_period")
        entityAdapter.toJson(writer, value.newsPushPeriod)
        writer.name("news_push_exit")
        entityAdapter.toJson(writer, value.newsPushExit)
        writer.name("morning_push_timed")
        entityAdapter.toJson(writer, value.morningPushTimed)
        writer.name("weather_push")
        entityAdapter.toJson(writer, value.weatherPush)
        writer.name("extreme_weather_push")
        entityAdapter.toJson(writer, value.extremeWeatherPush)
        writer.name("comment_push")
        entityAdapter.toJson(writer, value.commentPush)
        writer.name("second_push_exist")
        booleanAdapter.toJson(writer, value.secondPushExist)
        writer.endObject()
    }

    override fun toString(): String = StringUtil.buildString(38, "GeneratedJsonAdapter(PushRemoteConfig)")
}

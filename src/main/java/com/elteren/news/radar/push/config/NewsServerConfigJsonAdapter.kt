/*
 * Reads and writes NewsServerConfig as a JSON object with four keys, each value going through one
 * shared NewsServerConfigEntity adapter. fromJson walks the object by key index, stores each value
 * and clears one bit of a mask for each key it sees. After endObject the mask picks one of two
 * paths: a direct constructor call, or a reflective call to a constructor that also takes the
 * mask. toJson writes all four keys in a fixed order.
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

class NewsServerConfigJsonAdapter(moshi: MoshiFactory) : JsonAdapter<NewsServerConfig>() {
    /**
     * A name's position here is the index selectName returns, which picks the when branch below
     * and the mask bit it clears: index 0 clears bit 0, up to index 3 clearing bit 3.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("morn_eve_news", "unlock_news", "period_news", "exit_news")

    private val entityAdapter: JsonAdapter<NewsServerConfigEntity> = moshi.adapter(NewsServerConfigEntity::class.java, Annotations.NONE, "morningEveningNews")

    @Volatile
    private var constructor: Constructor<NewsServerConfig>? = null

    override fun fromJson(reader: JsonReader): NewsServerConfig {
        var morningEveningNews: NewsServerConfigEntity? = null
        var unLockNews: NewsServerConfigEntity? = null
        var periodNews: NewsServerConfigEntity? = null
        var exitNews: NewsServerConfigEntity? = null
        // All bits start set and each key read clears its own bit, so after the loop a set low bit
        // marks an absent key. Example: only unlock_news and exit_news gives -1 and 0xfffffffd and
        // 0xfffffff7 = 0xfffffff5, low bits 0101.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null still clears the bit, so the property ends up null on the direct
                    // path. A repeated key overwrites the earlier value.
                    morningEveningNews = entityAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }

                1 -> {
                    unLockNews = entityAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }

                2 -> {
                    periodNews = entityAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }

                3 -> {
                    exitNews = entityAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Equal only when all four low bits are cleared, meaning every key appeared at least once.
        return if (mask0 == 0xfffffff0.toInt()) {
            NewsServerConfig(
                morningEveningNews = morningEveningNews,
                unLockNews = unLockNews,
                periodNews = periodNews,
                exitNews = exitNews
            )
        } else {
            // Needs a constructor taking four entities, an int mask and the marker class;
            // getDeclaredConstructor throws NoSuchMethodException if there is none.
            val localConstructor = this.constructor ?: NewsServerConfig::class.java.getDeclaredConstructor(
                NewsServerConfigEntity::class.java,
                NewsServerConfigEntity::class.java,
                NewsServerConfigEntity::class.java,
                NewsServerConfigEntity::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructor = it }
            // mask0 is passed unchanged, so its still-set low bits tell the constructor which
            // arguments were absent from the JSON; the marker slot gets null.
            localConstructor.newInstance(
                morningEveningNews, unLockNews, periodNews, exitNews,
                mask0, null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: NewsServerConfig?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written in this fixed order whatever order fromJson saw, and keys skipped on
        // reading are not written back.
        writer.beginObject()
        writer.name("morn_eve_news")
        entityAdapter.toJson(writer, value.morningEveningNews)
        writer.name("unlock_news")
        entityAdapter.toJson(writer, value.unLockNews)
        writer.name("period_news")
        entityAdapter.toJson(writer, value.periodNews)
        writer.name("exit_news")
        entityAdapter.toJson(writer, value.exitNews)
        writer.endObject()
    }

    override fun toString(): String = StringUtil.buildString(38, "GeneratedJsonAdapter(NewsServerConfig)")
}

/*
 * Decodes and encodes NetworkTaboolaNews, one news item from the network JSON. fromJson reads the
 * object key by key into local nullable variables. It rejects an explicit JSON null for any
 * required key as soon as that value is read. After the object closes, it throws for the first
 * required key that never appeared, while categories and session stay optional. Nested source and
 * events objects and the string list go through adapters obtained once from the Moshi instance at
 * construction. toJson writes all thirteen keys back in the same fixed order.
 */
package info.garlalix.news.datasource.network.model

import app.core.BuilderAppender
import com.squareup.moshi.Types
import app.core.NoAnnotations
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class NetworkTaboolaNewsJsonAdapter(moshi: Moshi) : JsonAdapter<NetworkTaboolaNews>() {
    /**
     * Each name's position is the index selectName returns, and the when branches in fromJson
     * depend on it: for example "events" is 5 and goes to eventsAdapter. Inserting or reordering a
     * name means renumbering those branches.
     */
    val options: JsonReader.Options = JsonReader.Options
        .of(
            "news_url", "image_url", "title", "source", "cta_text",
            "events", "is_dc", "type", "categories", "created",
            "description", "placement", "session"
        )
    /**
     * Although this instance is created with the name "newsUrl", it serves all eight required
     * string keys.
     */
    val stringAdapter: JsonAdapter<String> =
        moshi.adapter(
            String::class.java,
            NoAnnotations.SET, "newsUrl"
        )
    /**
     * The nested source and events objects are each parsed by their own adapter. A JSON null for
     * either is rejected in fromJson, just as it is for a required string.
     */
    val sourceAdapter: JsonAdapter<NetworkTaboolaSource> =
        moshi.adapter(
            NetworkTaboolaSource::class.java, NoAnnotations.SET, "source"
        )
    val eventsAdapter: JsonAdapter<NetworkTaboolaEvents> =
        moshi.adapter(
            NetworkTaboolaEvents::class.java, NoAnnotations.SET, "events"
        )
    val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(
            Boolean::class.javaPrimitiveType!!,
            NoAnnotations.SET, "isDc"
        )
    /**
     * A JSON null read through this adapter can still come back as null, and fromJson stores that
     * in the nullable categories without a check.
     */
    val listOfStringAdapter: JsonAdapter<List<String>> =
        moshi.adapter(
        Types.newParameterizedType(List::class.java,
            String::class.java
        ),
        NoAnnotations.SET, "categories"
    )
    /**
     * This is kept separate from stringAdapter because session is the only string property allowed
     * to stay null.
     */
    val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(
            String::class.java,
            NoAnnotations.SET, "session"
        )

    /**
     * Returns a fully built item or throws. For input {"title":null}, it fails inside the title
     * branch with unexpectedNull. For {}, it passes the loop and then fails with missingProperty
     * for news_url, the first required argument checked.
     */
    override fun fromJson(reader: JsonReader): NetworkTaboolaNews {
        // Null here means "not seen yet", which is why even isDc is a nullable Boolean.
        var newsUrl: String? = null
        var imageUrl: String? = null
        var title: String? = null
        var source: NetworkTaboolaSource? = null
        var ctaText: String? = null
        var events: NetworkTaboolaEvents? = null
        var isDc: Boolean? = null
        var type: String? = null
        var categories: List<String>? = null
        var created: String? = null
        var description: String? = null
        var placement: String? = null
        var session: String? = null
        reader.beginObject()
        // A key that appears twice keeps its last value, and the null check runs again for each
        // occurrence.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    newsUrl = stringAdapter.fromJson(reader)
                    // This fails at the offending value, so the error carries the reader's current
                    // position. A null value differs from an absent key, which is only detected
                    // after the loop.
                    if (newsUrl == null) {
                        throw Util.unexpectedNull(
                            "newsUrl",
                            "news_url",
                            reader
                        )
                    }
                }

                1 -> {
                    imageUrl = stringAdapter.fromJson(reader)
                    if (imageUrl == null) {
                        throw Util.unexpectedNull(
                            "imageUrl",
                            "image_url",
                            reader
                        )
                    }
                }

                2 -> {
                    title = stringAdapter.fromJson(reader)
                    if (title == null) {
                        throw Util.unexpectedNull("title", "title", reader)
                    }
                }

                3 -> {
                    source = sourceAdapter.fromJson(reader)
                    if (source == null) {
                        throw Util.unexpectedNull("source", "source", reader)
                    }
                }

                4 -> {
                    ctaText = stringAdapter.fromJson(reader)
                    if (ctaText == null) {
                        throw Util.unexpectedNull(
                            "ctaText",
                            "cta_text", reader
                        )
                    }
                }

                5 -> {
                    events = eventsAdapter.fromJson(reader)
                    if (events == null) {
                        throw Util.unexpectedNull("events", "events", reader)
                    }
                }

                6 -> {
                    isDc = booleanAdapter.fromJson(reader)
                    if (isDc == null) {
                        throw Util.unexpectedNull("isDc", "is_dc", reader)
                    }
                }

                7 -> {
                    type = stringAdapter.fromJson(reader)
                    if (type == null) {
                        throw Util.unexpectedNull("type", "type", reader)
                    }
                }

                // categories skips the null check, so a JSON null and a missing key both give a
                // null list.
                8 -> categories = listOfStringAdapter.fromJson(reader)
                9 -> {
                    created = stringAdapter.fromJson(reader)
                    if (created == null) {
                        throw Util.unexpectedNull(
                            "created",
                            "created", reader
                        )
                    }
                }

                10 -> {
                    description = stringAdapter.fromJson(reader)
                    if (description == null) {
                        throw Util.unexpectedNull(
                            "description",
                            "description",
                            reader
                        )
                    }
                }

                11 -> {
                    placement = stringAdapter.fromJson(reader)
                    if (placement == null) {
                        throw Util.unexpectedNull(
                            "placement",
                            "placement",
                            reader
                        )
                    }
                }

                // session is optional like categories and is passed to the constructor unchecked.
                12 -> session = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // selectName leaves an unknown name unconsumed, so skipName must run before
                    // skipValue or the reader would fall out of step.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Arguments are checked in declaration order, so when several required keys are absent,
        // only the first one in this list is reported.
        return NetworkTaboolaNews(
            newsUrl
                ?: throw Util.missingProperty("newsUrl", "news_url", reader),
            imageUrl
                ?: throw Util.missingProperty(
                    "imageUrl",
                    "image_url", reader
                ),
            title ?: throw Util.missingProperty("title", "title", reader),
            source ?: throw Util.missingProperty("source", "source", reader),
            ctaText
                ?: throw Util.missingProperty("ctaText", "cta_text", reader),
            events ?: throw Util.missingProperty("events", "events", reader),
            isDc ?: throw Util.missingProperty("isDc", "is_dc", reader),
            type ?: throw Util.missingProperty("type", "type", reader),
            categories,
            created
                ?: throw Util.missingProperty("created", "created", reader),
            description
                ?: throw Util.missingProperty(
                    "description",
                    "description", reader
                ),
            placement
                ?: throw Util.missingProperty(
                    "placement",
                    "placement", reader
                ),
            session
        )
    }

    override fun toJson(writer: JsonWriter, value_: NetworkTaboolaNews?) {
        // The adapter rejects a null item itself. Callers that need to write null must wrap it
        // with nullSafe(), as the message says.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written in the same order as the options list. Optional categories and session
        // are handed to their adapters even when they are null.
        writer.beginObject()
        writer.name("news_url")
        stringAdapter.toJson(writer, value_.newsUrl)
        writer.name("image_url")
        stringAdapter.toJson(writer, value_.imageUrl)
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("source")
        sourceAdapter.toJson(writer, value_.source)
        writer.name("cta_text")
        stringAdapter.toJson(writer, value_.ctaText)
        writer.name("events")
        eventsAdapter.toJson(writer, value_.events)
        writer.name("is_dc")
        booleanAdapter.toJson(writer, value_.isDc)
        writer.name("type")
        stringAdapter.toJson(writer, value_.type)
        writer.name("categories")
        listOfStringAdapter.toJson(writer, value_.categories)
        writer.name("created")
        stringAdapter.toJson(writer, value_.created)
        writer.name("description")
        stringAdapter.toJson(writer, value_.description)
        writer.name("placement")
        stringAdapter.toJson(writer, value_.placement)
        writer.name("session")
        nullableStringAdapter.toJson(writer, value_.session)
        writer.endObject()
    }

    override fun toString(): String {
        return BuilderAppender.generatedAdapterName(
            40,
            "GeneratedJsonAdapter(NetworkTaboolaNews)"
        )
    }
}

/*
 * Converts NotiComment to and from JSON with Moshi. fromJson walks the object's keys once,
 * matching each against a fixed name table. It stores each value in a local variable and rejects a
 * JSON null for any non-null property. A bitmask records whether the one defaulted property was
 * supplied. That mask decides whether the object is built with the plain constructor or with
 * Kotlin's default-argument constructor, found by reflection and cached. toJson writes every
 * property back under the same keys, in declaration order.
 */
package info.garlalix.news.datasource.network.model

import app.core.BuilderAppender
import java.lang.reflect.Constructor
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonAdapter

class NotiCommentJsonAdapter(moshi: Moshi) : JsonAdapter<NotiComment>() {
    /**
     * The position of each key here is the index that selectName returns, so the branches in
     * fromJson depend on this order; reordering the keys means renumbering those branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "news_id", "news_title", "big_image_src", "api_time", "user_id", "photo_url", "display_name", "comments_id", "comments", "message_type", "create_time", "reply_comments_id", "reply_comments", "reply_user_id", "reply_photo_url", "reply_display_name", "reply_parent_id")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, Util.NO_ANNOTATIONS, "id")
    /**
     * Values read through this adapter may be null, and a null is stored as is; a property that
     * stays null because its key never appeared is also passed through.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, Util.NO_ANNOTATIONS, "newsTitle")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!, Util.NO_ANNOTATIONS, "replyParentId")

    // Cached constructor that takes the default-argument mask
    @Volatile
    private var constructor: Constructor<NotiComment>? = null

    /**
     * Each non-null String property is checked twice. An explicit JSON null fails at once with
     * unexpectedNull, and an absent key fails after the loop with missingProperty.
     */
    override fun fromJson(reader: JsonReader): NotiComment {
        var id: String? = null
        var newsId: String? = null
        var newsTitle: String? = null
        var bigImageSrc: String? = null
        var apiTime: String? = null
        var userId: String? = null
        var photoUrl: String? = null
        var displayName: String? = null
        var commentsId: String? = null
        var comments: String? = null
        var messageType: String? = null
        var createTime: String? = null
        var replyCommentsId: String? = null
        var replyComments: String? = null
        var replyUserId: String? = null
        var replyPhotoUrl: String? = null
        var replyDisplayName: String? = null
        // This starts at 0 rather than null, so when the key is absent a non-null Int still
        // reaches the reflective constructor, which then ignores it because bit 17 of the mask is
        // set.
        var replyParentId: Int? = 0
        reader.beginObject()
        // A value of -1 has every bit set, meaning every defaulted parameter should take its
        // default; only bit 17, for replyParentId, is ever cleared.
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped together with their whole value, including any
                    // nested object or array, so extra server fields do not break parsing.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    id = stringAdapter.fromJson(reader)
                    if (id == null) {
                        throw Util.unexpectedNull("id", "id", reader)
                    }
                }
                1 -> {
                    newsId = stringAdapter.fromJson(reader)
                    if (newsId == null) {
                        throw Util.unexpectedNull("newsId", "news_id", reader)
                    }
                }
                2 -> newsTitle = nullableStringAdapter.fromJson(reader)
                3 -> bigImageSrc = nullableStringAdapter.fromJson(reader)
                4 -> {
                    apiTime = stringAdapter.fromJson(reader)
                    if (apiTime == null) {
                        throw Util.unexpectedNull("apiTime", "api_time", reader)
                    }
                }
                5 -> {
                    userId = stringAdapter.fromJson(reader)
                    if (userId == null) {
                        throw Util.unexpectedNull("userId", "user_id", reader)
                    }
                }
                6 -> photoUrl = nullableStringAdapter.fromJson(reader)
                7 -> displayName = nullableStringAdapter.fromJson(reader)
                8 -> commentsId = nullableStringAdapter.fromJson(reader)
                9 -> comments = nullableStringAdapter.fromJson(reader)
                10 -> {
                    messageType = stringAdapter.fromJson(reader)
                    if (messageType == null) {
                        throw Util.unexpectedNull("messageType", "message_type", reader)
                    }
                }
                11 -> {
                    createTime = stringAdapter.fromJson(reader)
                    if (createTime == null) {
                        throw Util.unexpectedNull("createTime", "create_time", reader)
                    }
                }
                12 -> replyCommentsId = nullableStringAdapter.fromJson(reader)
                13 -> replyComments = nullableStringAdapter.fromJson(reader)
                14 -> {
                    replyUserId = stringAdapter.fromJson(reader)
                    if (replyUserId == null) {
                        throw Util.unexpectedNull("replyUserId", "reply_user_id", reader)
                    }
                }
                15 -> replyPhotoUrl = nullableStringAdapter.fromJson(reader)
                16 -> replyDisplayName = nullableStringAdapter.fromJson(reader)
                17 -> {
                    replyParentId = intAdapter.fromJson(reader)
                    if (replyParentId == null) {
                        throw Util.unexpectedNull("replyParentId", "reply_parent_id", reader)
                    }
                    // Clear bit 17: replyParentId was given, so no default is needed
                    mask = -131073
                }
            }
        }
        reader.endObject()
        // -131073 equals ~(1 shl 17), so this branch runs only when reply_parent_id was read. For
        // example, with "reply_parent_id": 5 the plain constructor receives 5. Without that key,
        // mask stays -1 and control falls through to the reflective path, where 0 is replaced by
        // the default.
        if (mask == -131073) {
            if (id == null) throw Util.missingProperty("id", "id", reader)
            if (newsId == null) throw Util.missingProperty("newsId", "news_id", reader)
            if (apiTime == null) throw Util.missingProperty("apiTime", "api_time", reader)
            if (userId == null) throw Util.missingProperty("userId", "user_id", reader)
            if (messageType == null) throw Util.missingProperty("messageType", "message_type", reader)
            if (createTime == null) throw Util.missingProperty("createTime", "create_time", reader)
            if (replyUserId == null) throw Util.missingProperty("replyUserId", "reply_user_id", reader)
            // The non-null assertion holds here because replyParentId starts at 0 and is assigned
            // only after the null check in the loop.
            return NotiComment(
                id, newsId, newsTitle, bigImageSrc, apiTime, userId, photoUrl, displayName, commentsId, comments,
                messageType, createTime, replyCommentsId, replyComments, replyUserId, replyPhotoUrl, replyDisplayName,
                replyParentId!!
            )
        }

        // Missing fields fall back to their defaults via the synthetic constructor
        val constructor = this.constructor ?: NotiComment::class.java.getDeclaredConstructor(
            String::class.java, String::class.java, String::class.java, String::class.java,
            String::class.java, String::class.java, String::class.java, String::class.java,
            String::class.java, String::class.java, String::class.java, String::class.java,
            String::class.java, String::class.java, String::class.java, String::class.java,
            String::class.java, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also { this.constructor = it }

        // The required checks are repeated here so that a missing key throws missingProperty
        // naming the JSON key, rather than letting null reach the reflective call.
        if (id == null) throw Util.missingProperty("id", "id", reader)
        if (newsId == null) throw Util.missingProperty("newsId", "news_id", reader)
        if (apiTime == null) throw Util.missingProperty("apiTime", "api_time", reader)
        if (userId == null) throw Util.missingProperty("userId", "user_id", reader)
        if (messageType == null) throw Util.missingProperty("messageType", "message_type", reader)
        if (createTime == null) throw Util.missingProperty("createTime", "create_time", reader)
        if (replyUserId == null) throw Util.missingProperty("replyUserId", "reply_user_id", reader)

        // The arguments must match the lookup above: 17 property values, then replyParentId, then
        // the mask, then null for the marker slot. Adding or reordering a property in NotiComment
        // means updating both this call and the parameter list.
        return constructor.newInstance(
            id, newsId, newsTitle, bigImageSrc, apiTime, userId, photoUrl, displayName, commentsId, comments,
            messageType, createTime, replyCommentsId, replyComments, replyUserId, replyPhotoUrl, replyDisplayName,
            replyParentId, mask, null
        )
    }

    /**
     * Writing a null NotiComment throws at once, so a nullable value needs this adapter wrapped
     * with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value: NotiComment?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("news_id")
        stringAdapter.toJson(writer, value.newsId)
        writer.name("news_title")
        // Whether a null here comes out as a JSON null or with its name left out depends on the
        // writer's serializeNulls setting.
        nullableStringAdapter.toJson(writer, value.newsTitle)
        writer.name("big_image_src")
        nullableStringAdapter.toJson(writer, value.bigImageSrc)
        writer.name("api_time")
        stringAdapter.toJson(writer, value.apiTime)
        writer.name("user_id")
        stringAdapter.toJson(writer, value.userId)
        writer.name("photo_url")
        nullableStringAdapter.toJson(writer, value.photoUrl)
        writer.name("display_name")
        nullableStringAdapter.toJson(writer, value.displayName)
        writer.name("comments_id")
        nullableStringAdapter.toJson(writer, value.commentsId)
        writer.name("comments")
        nullableStringAdapter.toJson(writer, value.comments)
        writer.name("message_type")
        stringAdapter.toJson(writer, value.messageType)
        writer.name("create_time")
        stringAdapter.toJson(writer, value.createTime)
        writer.name("reply_comments_id")
        nullableStringAdapter.toJson(writer, value.replyCommentsId)
        writer.name("reply_comments")
        nullableStringAdapter.toJson(writer, value.replyComments)
        writer.name("reply_user_id")
        stringAdapter.toJson(writer, value.replyUserId)
        writer.name("reply_photo_url")
        nullableStringAdapter.toJson(writer, value.replyPhotoUrl)
        writer.name("reply_display_name")
        nullableStringAdapter.toJson(writer, value.replyDisplayName)
        writer.name("reply_parent_id")
        // replyParentId is always written, even when it holds the default 0, so a round trip keeps
        // the value but cannot tell whether the key was originally present.
        intAdapter.toJson(writer, value.replyParentId)
        writer.endObject()
    }

    /**
     * The first argument, 33, equals the length of the text that follows.
     */
    override fun toString(): String = BuilderAppender.sizedString(33, "GeneratedJsonAdapter(NotiComment)")
}

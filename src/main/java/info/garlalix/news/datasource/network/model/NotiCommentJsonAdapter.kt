package info.garlalix.news.datasource.network.model

import app.core.BuilderAppender
import java.lang.reflect.Constructor
import app.core.GS
import app.core.Nx
import app.core.X30
import app.core.XD0
import app.core.p80
import app.core.rS
import app.core.uR

/**
 * Reads and writes NotiComment under the JSON names in options. Seven string fields are required,
 * and reply_parent_id is the only field with a default.
 */
class NotiCommentJsonAdapter(moshi: X30) : uR<NotiComment>() {
    /**
     * Each name's position here is its branch number in b, so inserting or reordering a name means
     * renumbering every branch that follows it.
     */
    private val options: p80 = p80.w("id", "news_id", "news_title", "big_image_src", "api_time", "user_id", "photo_url", "display_name", "comments_id", "comments", "message_type", "create_time", "reply_comments_id", "reply_comments", "reply_user_id", "reply_photo_url", "reply_display_name", "reply_parent_id")
    private val stringAdapter: uR<String> = moshi.b(String::class.java, Nx.n, "id")
    private val nullableStringAdapter: uR<String?> = moshi.b(String::class.java, Nx.n, "newsTitle")
    private val intAdapter: uR<Int> = moshi.b(Int::class.javaPrimitiveType!!, Nx.n, "replyParentId")

    // Cached constructor that takes the default-argument mask
    @Volatile
    private var constructor: Constructor<NotiComment>? = null

    /**
     * Parses one JSON object with keys in any order. A repeated key keeps the last value read,
     * since each branch overwrites the variable.
     */
    override fun b(reader: rS): NotiComment {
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
        // This starting value does not supply the default. When reply_parent_id is absent, the
        // mask makes the constructor use the declared default instead.
        var replyParentId: Int? = 0
        reader.n()
        // All bits set means every defaultable parameter still takes its default. Only bit 17, for
        // replyParentId, is ever cleared.
        var mask = -1
        while (reader.r()) {
            // Any key not listed in options reaches the -1 branch, so unknown keys are passed over
            // without failing.
            when (reader.y(options)) {
                -1 -> {
                    reader.R()
                    reader.S()
                }
                0 -> {
                    id = stringAdapter.b(reader)
                    // A required field that is present but null fails here. A field that never
                    // appears fails after the loop instead.
                    if (id == null) {
                        throw XD0.l("id", "id", reader)
                    }
                }
                1 -> {
                    newsId = stringAdapter.b(reader)
                    if (newsId == null) {
                        throw XD0.l("newsId", "news_id", reader)
                    }
                }
                2 -> newsTitle = nullableStringAdapter.b(reader)
                3 -> bigImageSrc = nullableStringAdapter.b(reader)
                4 -> {
                    apiTime = stringAdapter.b(reader)
                    if (apiTime == null) {
                        throw XD0.l("apiTime", "api_time", reader)
                    }
                }
                5 -> {
                    userId = stringAdapter.b(reader)
                    if (userId == null) {
                        throw XD0.l("userId", "user_id", reader)
                    }
                }
                6 -> photoUrl = nullableStringAdapter.b(reader)
                7 -> displayName = nullableStringAdapter.b(reader)
                8 -> commentsId = nullableStringAdapter.b(reader)
                9 -> comments = nullableStringAdapter.b(reader)
                10 -> {
                    messageType = stringAdapter.b(reader)
                    if (messageType == null) {
                        throw XD0.l("messageType", "message_type", reader)
                    }
                }
                11 -> {
                    createTime = stringAdapter.b(reader)
                    if (createTime == null) {
                        throw XD0.l("createTime", "create_time", reader)
                    }
                }
                12 -> replyCommentsId = nullableStringAdapter.b(reader)
                13 -> replyComments = nullableStringAdapter.b(reader)
                14 -> {
                    replyUserId = stringAdapter.b(reader)
                    if (replyUserId == null) {
                        throw XD0.l("replyUserId", "reply_user_id", reader)
                    }
                }
                15 -> replyPhotoUrl = nullableStringAdapter.b(reader)
                16 -> replyDisplayName = nullableStringAdapter.b(reader)
                17 -> {
                    replyParentId = intAdapter.b(reader)
                    if (replyParentId == null) {
                        throw XD0.l("replyParentId", "reply_parent_id", reader)
                    }
                    // Clear bit 17: replyParentId was given, so no default is needed
                    mask = -131073
                }
            }
        }
        reader.p()
        // With every defaultable field supplied, the plain constructor is called and no reflection
        // is needed.
        if (mask == -131073) {
            if (id == null) throw XD0.f("id", "id", reader)
            if (newsId == null) throw XD0.f("newsId", "news_id", reader)
            if (apiTime == null) throw XD0.f("apiTime", "api_time", reader)
            if (userId == null) throw XD0.f("userId", "user_id", reader)
            if (messageType == null) throw XD0.f("messageType", "message_type", reader)
            if (createTime == null) throw XD0.f("createTime", "create_time", reader)
            if (replyUserId == null) throw XD0.f("replyUserId", "reply_user_id", reader)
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
            String::class.java, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, XD0.c
        ).also { this.constructor = it }

        // Required fields are checked before newInstance, so a missing one is reported by its JSON
        // name before reflection is reached.
        if (id == null) throw XD0.f("id", "id", reader)
        if (newsId == null) throw XD0.f("newsId", "news_id", reader)
        if (apiTime == null) throw XD0.f("apiTime", "api_time", reader)
        if (userId == null) throw XD0.f("userId", "user_id", reader)
        if (messageType == null) throw XD0.f("messageType", "message_type", reader)
        if (createTime == null) throw XD0.f("createTime", "create_time", reader)
        if (replyUserId == null) throw XD0.f("replyUserId", "reply_user_id", reader)

        // The last two arguments are the mask and a null marker; the mask picks which parameters
        // take their defaults. Threads that race on the cached constructor each look up and store
        // the same one.
        return constructor.newInstance(
            id, newsId, newsTitle, bigImageSrc, apiTime, userId, photoUrl, displayName, commentsId, comments,
            messageType, createTime, replyCommentsId, replyComments, replyUserId, replyPhotoUrl, replyDisplayName,
            replyParentId, mask, null
        )
    }

    /**
     * Writes fields in the same order as options. A null NotiComment is rejected rather than
     * written as JSON null.
     */
    override fun e(writer: GS, value: NotiComment?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.n()
        writer.q("id")
        stringAdapter.e(writer, value.id)
        writer.q("news_id")
        stringAdapter.e(writer, value.newsId)
        writer.q("news_title")
        nullableStringAdapter.e(writer, value.newsTitle)
        writer.q("big_image_src")
        nullableStringAdapter.e(writer, value.bigImageSrc)
        writer.q("api_time")
        stringAdapter.e(writer, value.apiTime)
        writer.q("user_id")
        stringAdapter.e(writer, value.userId)
        writer.q("photo_url")
        nullableStringAdapter.e(writer, value.photoUrl)
        writer.q("display_name")
        nullableStringAdapter.e(writer, value.displayName)
        writer.q("comments_id")
        nullableStringAdapter.e(writer, value.commentsId)
        writer.q("comments")
        nullableStringAdapter.e(writer, value.comments)
        writer.q("message_type")
        stringAdapter.e(writer, value.messageType)
        writer.q("create_time")
        stringAdapter.e(writer, value.createTime)
        writer.q("reply_comments_id")
        nullableStringAdapter.e(writer, value.replyCommentsId)
        writer.q("reply_comments")
        nullableStringAdapter.e(writer, value.replyComments)
        writer.q("reply_user_id")
        stringAdapter.e(writer, value.replyUserId)
        writer.q("reply_photo_url")
        nullableStringAdapter.e(writer, value.replyPhotoUrl)
        writer.q("reply_display_name")
        nullableStringAdapter.e(writer, value.replyDisplayName)
        writer.q("reply_parent_id")
        intAdapter.e(writer, value.replyParentId)
        writer.o()
    }

    /**
     * 33 is the length of the label string: 20 + 1 + 11 + 1.
     */
    override fun toString(): String = BuilderAppender.sizedString(33, "GeneratedJsonAdapter(NotiComment)")
}

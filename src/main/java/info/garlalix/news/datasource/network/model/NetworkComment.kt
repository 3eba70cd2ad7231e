/*
 * Models a comment as the news API returns it, with nested replies of the same type. Every
 * property has a default, so a body missing keys still yields an object. Ids are strings, and "0"
 * in both parentId and replyId marks a comment on the news itself. isLike, likeCount and replyName
 * are mutable so they can be updated in place. liked and authorId read through to isLike and
 * userId.
 */
package info.garlalix.news.datasource.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * reply is nullable despite its empty-list default, so callers must still handle null when
 * iterating replies.
 */
@JsonClass(generateAdapter = true)
data class NetworkComment(
    @Json(name = "id")
    val id: String = "",
    @Json(name = "news_id")
    val newsId: String = "",
    @Json(name = "user_id")
    val userId: String = "",
    @Json(name = "parent_id")
    val parentId: String = "",
    @Json(name = "reply_id")
    val replyId: String = "",
    @Json(name = "comment_content")
    val commentContent: String = "",
    @Json(name = "status")
    val status: Int = 0,
    @Json(name = "audit_status")
    val auditStatus: Int = 0,
    @Json(name = "like_count")
    var likeCount: Int = 0,
    @Json(name = "reply_count")
    val replyCount: Int = 0,
    @Json(name = "create_time")
    val createTime: Long = 0L,
    @Json(name = "title")
    val title: String = "",
    @Json(name = "big_image_src")
    val bigImageSrc: String = "",
    @Json(name = "api_time")
    val apiTime: Long = 0L,
    @Json(name = "photo_url")
    val photoUrl: String = "",
    @Json(name = "display_name")
    val displayName: String = "",
    @Json(name = "reply_name")
    var replyName: String? = "",
    @Json(name = "reply")
    val reply: List<NetworkComment>? = arrayListOf(),
    var isLike: Boolean = false // 标识当前评论是否被喜欢了
) {
  // 辅助函数
  fun isRootComment(): Boolean = parentId == "0" && replyId == "0"

  /** The id of the user who wrote the comment. */
  val authorId: String
    get() = userId
  /** Whether the current user likes this comment (the same flag as isLike). */
  var liked: Boolean
    get() = isLike
    set(value) { isLike = value }

  /** A comment on the news itself, not a reply. */
  val isTopLevel: Boolean
    get() = isRootComment()

  /**
   * True only when both ids are non-empty, neither is "0", and they differ. For example, parent
   * "5" with reply "9" counts, while parent "5" with reply "5" does not, and neither does an empty
   * id.
   */
  fun isReplyToOther(): Boolean {
    return parentId.isNotEmpty() &&
           replyId.isNotEmpty() &&
           parentId != "0" &&
           replyId != "0" &&
           parentId != replyId
  }
}

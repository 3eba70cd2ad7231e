/*
 * Holds the comment record the server sends back after a comment is added. Every field is
 * required, and Moshi maps each snake_case JSON key to its property through the @Json names.
 */
package info.garlalix.news.datasource.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CommentAddData(
    @Json(name = "id")
    val id: Int,
    @Json(name = "news_id")
    val newsId: Int,
    @Json(name = "user_id")
    val userId: Int,
    @Json(name = "parent_id")
    val parentId: Int,
    @Json(name = "reply_id")
    val replyId: Int,
    @Json(name = "comment_content")
    val commentContent: String,
    @Json(name = "like_count")
    val likeCount: Int,
    @Json(name = "status")
    val status: Int
)

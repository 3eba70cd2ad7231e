/*
 * Holds one comment record parsed from JSON, with each snake_case key mapped to a Kotlin property
 * by its @Json name. NotiCommentJsonAdapter reads and writes it, and NotiCommentsResponse carries
 * a list of these records.
 */
package info.garlalix.news.datasource.network.model

import com.squareup.moshi.JsonClass
import com.squareup.moshi.Json

/**
 * Seven String properties are non-null, so parsing fails when their keys are missing or hold null.
 * replyParentId is the only property with a default: it is 0 when its key is absent.
 */
@JsonClass(generateAdapter = true)
data class NotiComment(
    @Json(name = "id") val id: String,
    @Json(name = "news_id") val newsId: String,
    @Json(name = "news_title") val newsTitle: String?,
    @Json(name = "big_image_src") val bigImageSrc: String?,
    @Json(name = "api_time") val apiTime: String,
    @Json(name = "user_id") val userId: String,
    @Json(name = "photo_url") val photoUrl: String?,
    @Json(name = "display_name") val displayName: String?,
    @Json(name = "comments_id") val commentsId: String?,
    @Json(name = "comments") val comments: String?,
    @Json(name = "message_type") val messageType: String,
    @Json(name = "create_time") val createTime: String,
    @Json(name = "reply_comments_id") val replyCommentsId: String?,
    @Json(name = "reply_comments") val replyComments: String?,
    @Json(name = "reply_user_id") val replyUserId: String,
    @Json(name = "reply_photo_url") val replyPhotoUrl: String?,
    @Json(name = "reply_display_name") val replyDisplayName: String?,
    @Json(name = "reply_parent_id") val replyParentId: Int = 0
)

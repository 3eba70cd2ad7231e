package info.garlalix.news.datasource.network.model

import com.squareup.moshi.JsonClass as BR
import com.squareup.moshi.Json as sR

/**
 * JSON names come from each name argument. The adapter requires id, news_id, api_time, user_id,
 * message_type, create_time and reply_user_id. A missing reply_parent_id becomes 0.
 */
@BR(generateAdapter = true)
data class NotiComment(
    @sR(name = "id") val id: String,
    @sR(name = "news_id") val newsId: String,
    @sR(name = "news_title") val newsTitle: String?,
    @sR(name = "big_image_src") val bigImageSrc: String?,
    @sR(name = "api_time") val apiTime: String,
    @sR(name = "user_id") val userId: String,
    @sR(name = "photo_url") val photoUrl: String?,
    @sR(name = "display_name") val displayName: String?,
    @sR(name = "comments_id") val commentsId: String?,
    @sR(name = "comments") val comments: String?,
    @sR(name = "message_type") val messageType: String,
    @sR(name = "create_time") val createTime: String,
    @sR(name = "reply_comments_id") val replyCommentsId: String?,
    @sR(name = "reply_comments") val replyComments: String?,
    @sR(name = "reply_user_id") val replyUserId: String,
    @sR(name = "reply_photo_url") val replyPhotoUrl: String?,
    @sR(name = "reply_display_name") val replyDisplayName: String?,
    @sR(name = "reply_parent_id") val replyParentId: Int = 0
)

/*
 * Wraps the add-comment reply: a numeric code, the created comment as CommentAddData, and a
 * message, all required.
 */
package info.garlalix.news.datasource.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NetworkCommentAddResponse(
    @Json(name = "code")
    val code: Int,
    @Json(name = "data")
    val data: CommentAddData,
    @Json(name = "message")
    val message: String
)

/*
 * Wraps a response body: an integer code that must be present, an optional list of NotiComment
 * records and an optional message.
 */
package info.garlalix.news.datasource.network.model

import com.squareup.moshi.JsonClass
import com.squareup.moshi.Json

@JsonClass(generateAdapter = true)
data class NotiCommentsResponse(
    @Json(name = "code") val code: Int,
    @Json(name = "data") val data: List<NotiComment>?,
    @Json(name = "message") val message: String?
)

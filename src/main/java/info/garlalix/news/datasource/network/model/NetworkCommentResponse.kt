/*
 * Outer comment response: a required integer "code", plus "data" and "message", either of which
 * may be null.
 */
package info.garlalix.news.datasource.network.model

import com.squareup.moshi.JsonClass
import com.squareup.moshi.Json

@JsonClass(generateAdapter = true)
data class NetworkCommentResponse(
   @Json(name = "code")
   val code: Int,
   @Json(name = "data")
   val data: NetworkCommentsData?,
   @Json(name = "message")
   val message: String?)

/*
 * Models a reply-thread API response as a required code, an optional `NetworkReplyData` payload
 * and an optional message.
 */
package info.garlalix.news.datasource.network.model

import com.squareup.moshi.JsonClass
import com.squareup.moshi.Json

@JsonClass(generateAdapter = true)
data class NetworkReplyResponse(@Json(name = "code") val code: Int,
  @Json(name = "data") val data: NetworkReplyData?,
  @Json(name = "message") val message: String?)

/*
 * Holds one comment and its replies; "reply" defaults to an empty list only when the key is
 * absent.
 */
package info.garlalix.news.datasource.network.model

import com.squareup.moshi.JsonClass
import com.squareup.moshi.Json

@JsonClass(generateAdapter = true)
data class NetworkReplyData(@Json(name = "comments") val comments: NetworkComment?,
  @Json(name = "reply") val reply: List<NetworkComment>? = emptyList())

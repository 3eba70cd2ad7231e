/*
 * The response to a category request. It holds a required code, an optional list of categories and
 * an optional message.
 */
package info.garlalix.news.datasource.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NetworkNewsCategoryResponse (
  @Json(name = "code") val code: Int,
  @Json(name = "data") val data: List<NetworkNewsCategory>?,
  @Json(name = "message") val message: String?
)

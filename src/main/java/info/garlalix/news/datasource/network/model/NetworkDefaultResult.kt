/*
 * Holds a response code and an optional message. A JSON value must supply the code.
 */
package info.garlalix.news.datasource.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NetworkDefaultResult(
  @Json(name = "code") val code: Int,
  @Json(name = "message") val message: String?,
)

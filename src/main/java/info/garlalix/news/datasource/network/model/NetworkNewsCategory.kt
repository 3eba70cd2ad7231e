/*
 * A news category. Its JSON key "tag" maps to the name property.
 */
package info.garlalix.news.datasource.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NetworkNewsCategory (
  @Json(name = "id") val id: Long,
  @Json(name = "tag") val name: String
)

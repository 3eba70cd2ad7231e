/*
 * News page payload: a nullable list of NetworkNews under "content" and a nullable "max_id"
 * string.
 */
package info.garlalix.news.datasource.network.model

import com.squareup.moshi.JsonClass
import com.squareup.moshi.Json

@JsonClass(generateAdapter = true)
data class NetworkContentData(
   @Json(name = "content")
   val content: List<NetworkNews>?,
   @Json(name = "max_id")
   val maxId: String?)

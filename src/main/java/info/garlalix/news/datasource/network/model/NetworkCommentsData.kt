/*
 * Comment page payload: a count that defaults to 0 and a list that defaults to null when its key
 * is omitted.
 */
package info.garlalix.news.datasource.network.model

import com.squareup.moshi.JsonClass
import com.squareup.moshi.Json

@JsonClass(generateAdapter = true)
data class NetworkCommentsData(
   @Json(name = "comment_count")
   val commentCount: Int = 0,
   @Json(name = "comment_data")
   val commentData: List<NetworkComment>? = null)

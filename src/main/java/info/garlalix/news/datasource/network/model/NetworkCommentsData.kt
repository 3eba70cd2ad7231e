package info.garlalix.news.datasource.network.model

import com.squareup.moshi.JsonClass as BR
import com.squareup.moshi.Json as sR

/**
 * Both properties have defaults, so either name may be missing from the JSON.
 */
@BR(generateAdapter = true)
data class NetworkCommentsData(
   @sR(name = "comment_count")
   val commentCount: Int = 0,
   @sR(name = "comment_data")
   val commentData: List<NetworkComment>? = null)

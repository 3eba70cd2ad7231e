package info.garlalix.news.datasource.network.model

import com.squareup.moshi.JsonClass as BR
import com.squareup.moshi.Json as sR

/**
 * Both fields are nullable and have no defaults, so callers must handle null.
 */
@BR(generateAdapter = true)
data class NetworkContentData(
   @sR(name = "content")
   val content: List<NetworkNews>?,
   @sR(name = "max_id")
   val maxId: String?)

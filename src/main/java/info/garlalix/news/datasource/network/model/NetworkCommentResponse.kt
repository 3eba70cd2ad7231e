package info.garlalix.news.datasource.network.model

import com.squareup.moshi.JsonClass as BR
import com.squareup.moshi.Json as sR

/**
 * code has no default, so a body without it cannot be read.
 */
@BR(generateAdapter = true)
data class NetworkCommentResponse(
   @sR(name = "code")
   val code: Int,
   @sR(name = "data")
   val data: NetworkCommentsData?,
   @sR(name = "message")
   val message: String?)

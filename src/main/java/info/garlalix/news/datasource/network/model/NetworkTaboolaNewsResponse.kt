/*
 * Top-level reply wrapping a status code, an optional item list and an optional message.
 */
package info.garlalix.news.datasource.network.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NetworkTaboolaNewsResponse(
    val code: Int,
    val data: List<NetworkTaboolaNews>?,
    val message: String?,
)

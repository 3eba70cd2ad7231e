/*
 * Holds a page of sources: a required total and last update time, plus a nullable source list.
 */
package info.garlalix.news.datasource.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NetworkSourceDataResponse(
    @Json(name = "total")
    val total: Int,
    @Json(name = "source_list")
    val list: List<NetworkSource>?,
    @Json(name = "last_update_time")
    val lastUpdateTime: Long,
)

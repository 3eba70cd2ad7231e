/*
 * Holds the data of a source check reply: the IDs to remove (nullable) and a required current
 * time.
 */
package info.garlalix.news.datasource.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NetworkSourceCheckDataResponse(
    @Json(name = "remove_sids")
    val removeSids: List<Long>?,
    @Json(name = "current_time")
    val currentTime: Long,
)

package info.garlalix.news.datasource.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The answer of source/list_incr.
 */
@JsonClass(generateAdapter = true)
data class NetworkSourceListResponse(
    @Json(name = "code")
    val code: Int,
    @Json(name = "data")
    val data: NetworkSourceDataResponse?,
    @Json(name = "message")
    val message: String?,
)

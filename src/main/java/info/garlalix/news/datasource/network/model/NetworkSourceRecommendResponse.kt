package info.garlalix.news.datasource.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The answer of source/recommend.
 */
@JsonClass(generateAdapter = true)
data class NetworkSourceRecommendResponse(
    @Json(name = "code")
    val code: Int,
    @Json(name = "data")
    val data: NetworkSourceRecommendData?,
    @Json(name = "message")
    val message: String?,
)

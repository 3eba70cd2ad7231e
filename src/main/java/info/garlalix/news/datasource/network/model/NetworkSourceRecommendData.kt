package info.garlalix.news.datasource.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The recommended sources.
 */
@JsonClass(generateAdapter = true)
data class NetworkSourceRecommendData(
    @Json(name = "source")
    val source: List<NetworkSource>?,
)

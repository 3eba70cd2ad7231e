/*
 * Holds one news item as decoded from the network JSON, with snake_case keys mapped by @Json
 * names.
 */
package info.garlalix.news.datasource.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Only categories and session may be null or absent, and every other property is required.
 */
@JsonClass(generateAdapter = true)
data class NetworkTaboolaNews(
    @Json(name = "news_url")
    val newsUrl: String,
    @Json(name = "image_url")
    val imageUrl: String,
    val title: String,
    val source: NetworkTaboolaSource,
    @Json(name = "cta_text")
    val ctaText: String,
    val events: NetworkTaboolaEvents,
    @Json(name = "is_dc")
    val isDc: Boolean,
    val type: String,
    val categories: List<String>?,
    val created: String,
    val description: String,
    val placement: String,
    val session: String?,
)

/*
 * One news item as received from the network. @Json maps JSON keys such as "sid", "big_image" and
 * "api_time" to the Kotlin properties. Only bigImage, smallImage and videoId are nullable.
 */
package info.garlalix.news.datasource.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NetworkNews(
    @Json(name = "id") val id: Long,
    @Json(name = "sid") val sourceId: Long,
    @Json(name = "title") val title: String,
    @Json(name = "summary") val summary: String,
    @Json(name = "link") val link: String,
    @Json(name = "big_image") val bigImage: String?,
    @Json(name = "small_image") val smallImage: String?,
    @Json(name = "language") val language: String,
    @Json(name = "comments") val comments: Int,
    @Json(name = "likes") val likes: Int,
    @Json(name = "api_time") val apiTime: Long,
    @Json(name = "views") val views: Int,
    @Json(name = "video_id") val videoId: String?,
)

/*
 * Publisher details of a news item; every field is optional, and icon_url maps to iconUrl.
 */
package info.garlalix.news.datasource.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NetworkTaboolaSource(
    val id: String?,
    val title: String?,
    @Json(name = "icon_url")
    val iconUrl: String?,
)

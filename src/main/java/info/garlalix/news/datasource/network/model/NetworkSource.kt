/*
 * Holds one news source record as sent by the API, with each property bound to a snake_case JSON
 * key. language falls back to "en" when its key is absent; every other property is required and
 * non-null.
 */
package info.garlalix.news.datasource.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NetworkSource(
    @Json(name = "id")
    val id: Long,
    @Json(name = "title")
    val title: String,
    @Json(name = "icon_url")
    val iconUrl: String,
    @Json(name = "website")
    val website: String,
    @Json(name = "phone_number")
    val phoneNumber: String,
    @Json(name = "email")
    val email: String,
    @Json(name = "about")
    val about: String,
    @Json(name = "address")
    val address: String,
    @Json(name = "tag")
    val tag: String,
    @Json(name = "tag_name")
    val tagName: String,
    @Json(name = "tag_category_id")
    val tagCategoryId: Long,
    @Json(name = "tag_category_name")
    val tagCategoryName: String,
    @Json(name = "language")
    val language: String = "en",
) {
}

/*
 * Carries five optional request parameters; each defaults to null when its JSON key, named by
 * @Json, is missing.
 */
package com.elteren.news.radar.push.config

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ServerParams(
    @Json(name = "content_group")
    val contentGroup: String? = null,
    @Json(name = "time_range")
    val timeRange: Int? = null,
    @Json(name = "data_count")
    val dataCount: Int? = null,
    @Json(name = "change_title")
    val changeTitle: Int? = null,
    @Json(name = "custom_param")
    val customParam: Int? = null
)

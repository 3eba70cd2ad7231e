package com.elteren.news.radar.push.config

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Maps snake_case push config keys to camelCase properties; every property has a default, so any
 * key may be absent, and notiLevel defaults to 3 rather than 0.
 */
@JsonClass(generateAdapter = true)
data class NewsPushConfigEntity(
    @Json(name = "push_freq")
    val pushFreq: Int = 0,
    @Json(name = "count")
    val count: Int = 0,
    @Json(name = "request_fre")
    val requestFre: Int = 0,
    @Json(name = "time_scope")
    val timeScope: TimeScopeEntity = TimeScopeEntity(),
    @Json(name = "repush_exist")
    val rePushExist: Boolean = false,
    @Json(name = "noti_level")
    val notiLevel: Int = 3,
)

/*
 * Holds integer start_time and end_time values from JSON; each defaults to 0 when its key is
 * absent.
 */
package com.elteren.news.radar.push.config

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TimeScopeEntity (
    @Json(name = "start_time")
    val startTime: Int = 0,
    @Json(name = "end_time")
    val endTime: Int = 0
)

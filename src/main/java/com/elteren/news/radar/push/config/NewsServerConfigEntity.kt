/*
 * Wraps an optional ServerParams read from the JSON params key, null when it is absent.
 */
package com.elteren.news.radar.push.config

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NewsServerConfigEntity(
    @Json(name = "params")
    val params: ServerParams? = null

)

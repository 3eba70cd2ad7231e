/*
 * Describes one short TV item; all five fields are required, and the JSON key image_url maps to
 * imageUrl.
 */
package com.elteren.news.radar.push.config

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ShortTvEntity(
        val title: String,

        val desc: String,

        @Json(name = "image_url")
        val imageUrl: String,

        val url: String,

        val id: Long
)

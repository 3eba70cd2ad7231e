/*
 * Holds the nine string fields of one push payload; FcmDataJsonAdapter requires every field to be
 * present and non-null.
 */
package com.elteren.news.radar.ui.test

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FcmData(val type: String,
                   val id: String,
                   val sid: String,
                   val title: String,
                   val link: String,
                   val bigImage: String,
                   val likes: String,
                   val videoId: String,
                   val serverPushTime: String)

/*
 * Pairs a push token with its FcmData payload.
 */
package com.elteren.news.radar.ui.test

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FcmMessage(val token: String, val data: FcmData)

/*
 * Wraps one FcmMessage under a "message" key.
 */
package com.elteren.news.radar.ui.test

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FcmPushObject(val message: FcmMessage)

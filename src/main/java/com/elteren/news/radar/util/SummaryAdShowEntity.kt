package com.elteren.news.radar.util

import com.squareup.moshi.JsonClass

/**
 * Remote switches of the summary page ads, one per place an ad may show, keyed by that place's
 * source name (s_back, w_back, ...). A missing key leaves its switch on.
 */
@JsonClass(generateAdapter = true)
data class SummaryAdShowEntity(
    val showOnBack: Boolean = true,
    val showOnWeatherBack: Boolean = true,
    val showOnTrending: Boolean = true,
    val showOnHome: Boolean = true,
    val showOnNews: Boolean = true,
    val showOnReadFull: Boolean = true,
)

package info.garlalix.news.datasource.network.model

import com.squareup.moshi.JsonClass as BR
import com.squareup.moshi.Json as sR

/**
 * Only code is required; data and message become null when missing.
 */
@BR(generateAdapter = true)
data class NotiCommentsResponse(
    @sR(name = "code") val code: Int,
    @sR(name = "data") val data: List<NotiComment>?,
    @sR(name = "message") val message: String?
)

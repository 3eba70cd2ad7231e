package info.garlalix.news.datasource.network.model

import com.squareup.moshi.JsonClass

/**
 * The event URLs of a Taboola item: "available" when it was delivered, "visible" when it was
 * shown. Either may be absent.
 */
@JsonClass(generateAdapter = true)
data class NetworkTaboolaEvents(
    val available: String?,
    val visible: String?,
)

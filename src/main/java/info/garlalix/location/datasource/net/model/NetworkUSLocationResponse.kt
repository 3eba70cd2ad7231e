package info.garlalix.location.datasource.net.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The answer of the US city-by-word lookup: code 0 with the cities in data, or an error code and
 * message with no data.
 */
@JsonClass(generateAdapter = true)
data class NetworkUSLocationResponse(
    @Json(name = "code")
    val code: Int,
    @Json(name = "data")
    val data: List<NetworkUSLocation>?,
    @Json(name = "message")
    val message: String?,
)

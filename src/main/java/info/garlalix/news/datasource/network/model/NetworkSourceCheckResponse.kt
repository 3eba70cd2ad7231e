/*
 * Holds a source check reply: a required status code, plus optional data and message.
 */
package info.garlalix.news.datasource.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NetworkSourceCheckResponse(
    @Json(name = "code")
    val code: Int,
    @Json(name = "data")
    val data: NetworkSourceCheckDataResponse?,
    @Json(name = "message")
    val message: String?,
)

package info.garlalix.news.datasource.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The answer of user/login and user/delete.
 */
@JsonClass(generateAdapter = true)
data class NetworkUserInfoResponse(
    @Json(name = "code")
    val code: Int,
    @Json(name = "data")
    val data: NetworkUserInfo?,
    @Json(name = "message")
    val message: String?,
)

package info.garlalix.news.datasource.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The signed-in user as user/login returns it and AppPreferences stores it. newUser is 1 for a fresh install.
 */
@JsonClass(generateAdapter = true)
data class NetworkUserInfo(
    @Json(name = "user_id")
    val userId: String?,
    @Json(name = "auth_id")
    val authId: String?,
    @Json(name = "email")
    val email: String?,
    @Json(name = "photo_url")
    val avatar: String?,
    @Json(name = "display_name")
    val name: String?,
    @Json(name = "sign_in_provider")
    val loginType: String?,
    @Json(name = "status")
    val status: String?,
    @Json(name = "device_id")
    val deviceId: String?,
    @Json(name = "language")
    val locale: String?,
    @Json(name = "new_user")
    val newUser: Int?,
)

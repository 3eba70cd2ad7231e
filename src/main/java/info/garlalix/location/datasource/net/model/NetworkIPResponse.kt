package info.garlalix.location.datasource.net.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The location the server derives from the device's IP address.
 */
@JsonClass(generateAdapter = true)
data class NetworkIPResponse(
    @Json(name = "ip")
    val ip: String?,
    @Json(name = "country")
    val country: String?,
    @Json(name = "country_code")
    val countryCode: String?,
    @Json(name = "city")
    val city: String?,
    @Json(name = "latitude")
    val latitude: Double,
    @Json(name = "longitude")
    val longitude: Double,
)

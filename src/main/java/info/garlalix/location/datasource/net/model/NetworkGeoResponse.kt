/*
 * Moshi model of a geocoding response: AB and source may be null or absent, while data and status
 * are required.
 */
package info.garlalix.location.datasource.net.model

import com.squareup.moshi.JsonClass
import com.squareup.moshi.Json

@JsonClass(generateAdapter = true)
data class NetworkGeoResponse(
    @Json(name = "AB")
    val ab: String?,
    @Json(name = "data")
    val data: List<NetworkGeoLocation>,
    @Json(name = "source")
    val source: String?,
    @Json(name = "status")
    val status: String
)

/*
 * Moshi model of one geocoding result. @Json maps the wire names, reading lng into lon and placeid
 * into placeId. Every field is non-null, so the generated adapter rejects a null or missing key.
 */
package info.garlalix.location.datasource.net.model

import com.squareup.moshi.JsonClass
import com.squareup.moshi.Json

@JsonClass(generateAdapter = true)
data class NetworkGeoLocation(
    @Json(name = "city_name")
    val cityName: String,
    @Json(name = "lat")
    val lat: Double,
    @Json(name = "lng")
    val lon: Double,
    @Json(name = "long_name")
    val longName: String,
    @Json(name = "placeid")
    val placeId: String,
    @Json(name = "show_name")
    val showName: String,
    @Json(name = "types")
    val types: String
)

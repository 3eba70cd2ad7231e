package info.garlalix.location.datasource.net.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * A United States city found by a word. cities runs from the country down to the city,
 * separated by commas.
 */
@JsonClass(generateAdapter = true)
data class NetworkUSLocation(
    @Json(name = "city_name")
    val cityName: String,
    @Json(name = "lat")
    val lat: Double,
    @Json(name = "lng")
    val lng: Double,
    @Json(name = "cities")
    val cities: String,
    @Json(name = "postal_code")
    val postalCode: String?,
)

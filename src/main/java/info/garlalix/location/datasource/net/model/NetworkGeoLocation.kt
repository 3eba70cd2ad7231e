package info.garlalix.location.datasource.net.model

import com.squareup.moshi.JsonClass as BR
import com.squareup.moshi.Json as sR

/**
 * Every field is non-null, so parsing fails if any key is missing or holds null. The JSON key
 * "lng" maps to lon.
 */
@BR(generateAdapter = true)
data class NetworkGeoLocation(
    @sR(name = "city_name")
    val cityName: String,
    @sR(name = "lat")
    val lat: Double,
    @sR(name = "lng")
    val lon: Double,
    @sR(name = "long_name")
    val longName: String,
    @sR(name = "placeid")
    val placeId: String,
    @sR(name = "show_name")
    val showName: String,
    @sR(name = "types")
    val types: String
)

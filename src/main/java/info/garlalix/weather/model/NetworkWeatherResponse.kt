package info.garlalix.weather.model

import com.squareup.moshi.JsonClass

/**
 * The answer of the weather server: code 0 with the forecast in data, or an error code and
 * message with no data.
 */
@JsonClass(generateAdapter = true)
data class NetworkWeatherResponse(
    val code: Int,
    val data: WeatherForecast?,
    val message: String?,
)

/*
 * Successful weather result with an optional location and a forecast. The extra getters only alias
 * those two properties, and equality uses just the constructor values.
 */
package app.core

import info.garlalix.location.model.GeoLocation
import info.garlalix.weather.model.WeatherForecast

data class WeatherSuccess(val location: GeoLocation?, val weather: WeatherForecast) : WeatherState {
    val geoLocation: GeoLocation? get() = location
    val locationData: GeoLocation? get() = location
    val forecast: WeatherForecast get() = weather
}

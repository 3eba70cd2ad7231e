package app.core

import info.garlalix.location.model.GeoLocation
import info.garlalix.weather.model.WeatherForecast

/**
 * The location may be null, but a forecast is always required.
 */
data class Success(val geoLocation: GeoLocation?, val weather: WeatherForecast) : WeatherState

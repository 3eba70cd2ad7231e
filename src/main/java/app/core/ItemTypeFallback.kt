package app.core

import info.garlalix.weather.model.WeatherForecast

/** The weather card row of a list, holding the forecast it shows. */
data class ItemTypeFallback(val weatherForecast: WeatherForecast) : UiState

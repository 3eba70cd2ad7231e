package app.core

import info.garlalix.weather.model.CurrentForecast
import info.garlalix.weather.model.WarningForecast

/**
 * A forecast as the weather database keeps it: one row per place (lat, lon). The current,
 * hourly, daily and warning parts are stored as JSON columns.
 */
data class ForecastSnapshot(
    val currentForecast: CurrentForecast,
    val hourlyForecast: List<*>,
    val dailyForecast: List<*>,
    val warningForecast: WarningForecast,
    val aqi: Int?,
    val lat: Double,
    val lon: Double,
    val lid: Long?,
    val timeZoneOffsetMills: Int,
    val updateTimeMills: Long,
)

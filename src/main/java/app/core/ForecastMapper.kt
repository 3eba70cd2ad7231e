/*
 * Turns a stored ForecastSnapshot into a WeatherForecast, copying each field across in constructor
 * order.
 */
package app.core

import info.garlalix.weather.model.DailyForecast
import info.garlalix.weather.model.HourlyForecast
import info.garlalix.weather.model.WeatherForecast

/**
 * filterIsInstance keeps only the HourlyForecast and DailyForecast entries of the untyped stored
 * lists, nulls excluded, so the forecast gets typed lists.
 */
object ForecastMapper {
    /** The forecast a stored snapshot holds. */
    @JvmStatic
    fun toForecast(snapshot: ForecastSnapshot): WeatherForecast = WeatherForecast(
        snapshot.currentForecast,
        snapshot.hourlyForecast.filterIsInstance<HourlyForecast>(),
        snapshot.dailyForecast.filterIsInstance<DailyForecast>(),
        snapshot.warningForecast,
        snapshot.aqi,
        snapshot.lat,
        snapshot.lon,
        snapshot.lid,
        snapshot.timeZoneOffsetMills,
        snapshot.updateTimeMills,
    )
}

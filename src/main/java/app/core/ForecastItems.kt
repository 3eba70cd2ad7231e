package app.core

import info.garlalix.weather.model.DailyForecast
import info.garlalix.weather.model.HourlyForecast

// Rows of the forecast detail lists (ForecastAdapter): a graph row over all entries, then one
// row per entry.

/** The temperature graph of the hourly detail list. */
data class HourlyGroupItem(val forecasts: List<HourlyForecast>)

/** One hour of the hourly detail list. */
data class HourlyItem(val forecast: HourlyForecast)

/** The temperature graph of the daily detail list. */
data class DailyGroupItem(val forecasts: List<DailyForecast>)

/** One day of the daily detail list. */
data class DailyItem(val forecast: DailyForecast)

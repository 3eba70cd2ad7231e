package app.core

import info.garlalix.weather.model.HourlyForecast

/** Rain helpers of the hourly pages. */
object RainUtils {
    /** The rain card is shown when some hour expects precipitation, by amount or by chance. */
    @JvmStatic
    fun shouldShowRain(list: List<HourlyForecast>): Boolean =
        list.any { (it.precipitation ?: 0.0) > 0.0 || (it.probabilityOfPrecipitation ?: 0) > 0 }
}

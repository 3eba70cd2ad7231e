package app.core

import info.garlalix.weather.model.HourlyForecast
import info.garlalix.weather.model.WarningForecast
import info.garlalix.weather.model.WeatherForecast

/**
 * The weather page's text helpers. The conversions themselves live with the other forecast
 * helpers in ForecastUtils (in the chosen units of WeatherUnit); this object gives them the names
 * and plain-argument forms the weather page calls.
 */
object WeatherUtils {

    /** The entry of the current hour, else the first one; null for an empty list. */
    @JvmStatic
    fun findCurrentHourlyForecast(forecast: WeatherForecast): HourlyForecast? =
        with(ForecastUtils) { forecast.findCurrentHourlyForecast() }

    /** True for the entry of the hour now running at the forecast's place. */
    @JvmStatic
    fun isCurrentHour(forecast: HourlyForecast): Boolean = with(ForecastUtils) { forecast.isNowForecast() }

    /** A temperature with the degree sign, e.g. "21°". */
    @JvmStatic
    fun formatTemperatureInt(temperature: Int?): String = ForecastUtils.formatTemperatureInt(temperature)

    /** The big temperature number alone; the page shows the unit beside it. */
    @JvmStatic
    fun formatTemperatureText(temperature: Int?): String = ForecastUtils.formatTempValue(temperature)

    @JvmStatic
    fun formatDewPoint(dewPoint: Int?): String = ForecastUtils.formatTemperatureInt(dewPoint)

    @JvmStatic
    fun formatWind(windDirection: String, windSpeed: Double?): String = ForecastUtils.formatWind(windDirection, windSpeed)

    @JvmStatic
    fun formatHumidity(humidity: Int?): String = ForecastUtils.formatPercent(humidity)

    @JvmStatic
    fun formatCloudCover(cloudCover: Int?): String = ForecastUtils.formatPercent(cloudCover)

    @JvmStatic
    fun formatPressure(pressure: Int?): String = ForecastUtils.formatPressure(pressure)

    @JvmStatic
    fun formatPrecipitation(precipitation: Double?): String = ForecastUtils.formatPrecipitation(precipitation)

    /** Visibility in km, shown in the chosen distance unit. */
    @JvmStatic
    fun formatVisibility(visibilityKm: Double?): String =
        ForecastUtils.formatDistance(((visibilityKm ?: 0.0) * 1000).toInt())

    /** Visibility as the server words it (e.g. "12.5 km"): its number in the chosen unit. */
    @JvmStatic
    fun formatVisibility(visibilityText: String?): String =
        formatVisibility(visibilityText?.trim()?.substringBefore(' ')?.toDoubleOrNull())

    @JvmStatic
    fun getWeatherConditionText(forecastNumber: String): String = ForecastUtils.getWeatherConditionText(forecastNumber)

    @JvmStatic
    fun getWeatherWarningText(type: String?): String = ForecastUtils.getWeatherWarningText(type.orEmpty())

    /** True for a warning of grade R, O or Y. */
    @JvmStatic
    fun isSevereWarning(warning: WarningForecast): Boolean = with(ForecastUtils) { warning.isSevereWarning() }
}

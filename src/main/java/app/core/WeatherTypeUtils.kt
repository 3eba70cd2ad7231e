package app.core

import info.garlalix.weather.model.HourlyForecast

/** The weather page's background kind of an hour (the widget's WeatherCondition). */
object WeatherTypeUtils {
    @JvmStatic
    fun getWeatherType(forecast: HourlyForecast?): WeatherCondition =
        if (forecast == null) WeatherCondition.Unknown else LifecycleScopes.conditionOf(forecast)
}

package app.core

import info.garlalix.weather.model.WarningForecast

/**
 * 天气预警的临时数据类
 */
data class TempWarningData(
    val lat: Double,
    val lon: Double,
    val title: String,
    val subTitle: String,
    val warning: WarningForecast
)

package app.core

import core.WeatherDetailBinding
import info.garlalix.weather.ui.widget.SimpleInfoView

/*
 * The rows of the weather details panel as the info views they are, under the names the hourly
 * detail rows fill them by.
 */

val WeatherDetailBinding.realFeel: SimpleInfoView
    get() = sivRealFeel as SimpleInfoView

val WeatherDetailBinding.wind: SimpleInfoView
    get() = sivWind as SimpleInfoView

val WeatherDetailBinding.humidity: SimpleInfoView
    get() = sivHumidity as SimpleInfoView

val WeatherDetailBinding.visibility: SimpleInfoView
    get() = sivVisibility as SimpleInfoView

val WeatherDetailBinding.pressure: SimpleInfoView
    get() = sivPressure as SimpleInfoView

val WeatherDetailBinding.uvIndex: SimpleInfoView
    get() = sivUvIndex as SimpleInfoView

val WeatherDetailBinding.dewPoint: SimpleInfoView
    get() = sivDewPoint as SimpleInfoView

val WeatherDetailBinding.precipitation: SimpleInfoView
    get() = sivPrecipitation as SimpleInfoView

val WeatherDetailBinding.cloudCover: SimpleInfoView
    get() = sivCloudCover as SimpleInfoView

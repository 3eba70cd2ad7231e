/*
 * Gives the bound views of the weather details card row names as extension properties. Each
 * property reads the binding again on every access, and nothing is cached.
 */
package info.garlalix.weather.ui.ui.detail

import androidx.appcompat.widget.AppCompatTextView
import core.WeatherDetailBinding
import info.garlalix.weather.ui.widget.SimpleInfoView

// The rows of the weather details card under the names the card binds them by.

val WeatherDetailBinding.title: AppCompatTextView get() = infoText
/**
 * Each SimpleInfoView row casts its field on every access, so a field that holds another view type
 * throws a ClassCastException at first use. The title row needs no cast.
 */
val WeatherDetailBinding.realtime: SimpleInfoView get() = sivRealFeel as SimpleInfoView
val WeatherDetailBinding.wind: SimpleInfoView get() = sivWind as SimpleInfoView
val WeatherDetailBinding.humidity: SimpleInfoView get() = sivHumidity as SimpleInfoView
val WeatherDetailBinding.visibility: SimpleInfoView get() = sivVisibility as SimpleInfoView
val WeatherDetailBinding.pressure: SimpleInfoView get() = sivPressure as SimpleInfoView
val WeatherDetailBinding.uv: SimpleInfoView get() = sivUvIndex as SimpleInfoView
val WeatherDetailBinding.dewPoint: SimpleInfoView get() = sivDewPoint as SimpleInfoView
val WeatherDetailBinding.precipitation: SimpleInfoView get() = sivPrecipitation as SimpleInfoView
val WeatherDetailBinding.cloudCover: SimpleInfoView get() = sivCloudCover as SimpleInfoView

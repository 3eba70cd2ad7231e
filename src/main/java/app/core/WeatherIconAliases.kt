package app.core

/** The icon of a forecast number by day or night, under the name the push code uses. */
fun AppInstalledChecker.weatherIcon(forecastNumber: String?, isNight: Boolean): Int = WeatherIcons.iconFor(forecastNumber, isNight)

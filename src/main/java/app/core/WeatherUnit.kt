package app.core

/** The weather formatters' name for the unit settings. */
typealias WeatherUnit = WeatherUnitManagerImpl

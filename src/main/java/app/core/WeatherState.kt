package app.core

import info.garlalix.location.model.GeoLocation

/**
 * What the weather page shows: nothing asked yet, a fetch running, a forecast (WeatherSuccess) or
 * no forecast for the location.
 */
sealed interface WeatherState

typealias WeatherUiState = WeatherState

/** The start, before any fetch. */
object WeatherLoading : WeatherState

/** A fetch is running; the page shows the refresh spinner over what it had. */
object WeatherRefreshing : WeatherState

/** No forecast could be had for the location (which may be null too). */
data class WeatherEmptyState(val location: GeoLocation?) : WeatherState {
    /** The name the empty-state branch reads the location by. */
    val message: GeoLocation?
        get() = location
}

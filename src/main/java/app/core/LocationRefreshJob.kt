/*
 * Waits for the first location the repository emits, then refreshes weather for it, passing false.
 */
package app.core

import info.garlalix.location.model.GeoLocation

class LocationRefreshJob(
    private val refresher: WeatherViewModel
) {
    suspend fun run() {
        val nextLocation: GeoLocation? = ActivityTracker2.awaitFirst(refresher.locationRepository.observeLocation())
        refresher.refreshWeather(nextLocation, false)
    }
}

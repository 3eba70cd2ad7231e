/*
 * Reads the view model's current location, returns if it or a coordinate is null, then collects
 * weather for that point until the flow ends.
 */
package app.core

import info.garlalix.location.model.GeoLocation

class LocationFlowCollector2 (val ref: SettingsViewModel) {

    suspend fun run() {
       val lat=  (ref.statusFlow.location.value as GeoLocation?)?.latitude ?: return
        val lng = (ref.statusFlow.location.value as GeoLocation?)?.longitude ?: return

        WeatherServices.getPrimaryService().observeWeather(lat,lng).collect(IndexedCollector(ref, 7))
    }
}

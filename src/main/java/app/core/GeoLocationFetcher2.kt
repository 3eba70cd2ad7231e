/*
 * Refreshes the device location and, when one is returned, asks the primary weather service for
 * that point's forecast. A null location ends the run quietly.
 */
package app.core

import info.garlalix.location.model.GeoLocation

/**
 * Refreshes the location, then the forecast for it.
 */
class GeoLocationFetcher2 {

    suspend fun run() {
        val location = Analytics.locationRepository().refreshLocation(true) as GeoLocation? ?: return

        val lat = location.latitude
        val lon = location.longitude
        var language = Analytics.settings().languageCode
        // "en_ca" becomes "en_CA", "en_gb" becomes "en_GB", "en_US" and "es_us" become "en", and
        // any other code passes unchanged.
        when (language) {
            "en_ca" -> {
                language = "en_CA"
            }
            "en_gb" -> {
                language = "en_GB"
            }
            "en_US", "es_us" -> {
                language = "en"
            }
        }
        // 3 h × 60 min × 60 s × 1000 ms = 10,800,000 ms.
        val maxForecastAge = 3L * 60L * 60L * 1000L
        WeatherServices.getPrimaryService().refreshForecast(lat, lon, language, true, maxForecastAge)
    }
}

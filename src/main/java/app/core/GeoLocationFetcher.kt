/*
 * Builds a list of GeoLocation values from a remote lookup, picking the call by the repository's
 * language. US English uses fetchCityByWord and fills each field directly, with fixed country
 * text. Any other language uses fetchGeocoding and converts each result with that language. A
 * failed Result passes through unchanged.
 */
package app.core

import info.garlalix.location.model.GeoLocation
import java.util.Locale

/**
 * 地理位置获取器
 */
class GeoLocationFetcher(
    private val locationRepository: LocationRepository,
    private val apiKey: String
) {
    /**
     * 获取地理位置
     */
    suspend fun fetch(): Result<List<GeoLocation>> {
        val language = locationRepository.language
        // The check ignores case against Locale.US.toString(), which is "en_US", so "EN_us" takes
        // the US branch but plain "en" does not.
        return if (language.lowercase()
            != Locale.US.toString().lowercase()
        ) {
            val resultWrapper = locationRepository.remoteDataSource.fetchGeocoding(System.currentTimeMillis(), apiKey, language)
            resultWrapper.map { it.map { location -> location.toGeoLocation(language, false) } }
        } else {
            val networkUSLocationResultWrapper = locationRepository.remoteDataSource.fetchCityByWord(apiKey)
            // The comma list in cities is re-joined with trimmed parts, so "A,B , C" becomes "A,
            // B, C".
            networkUSLocationResultWrapper.map { locationList ->
                locationList.map { networkUSLocation ->
                    GeoLocation(
                        networkUSLocation.lat,
                        networkUSLocation.lng,
                        networkUSLocation.cityName,
                        networkUSLocation.cities.split(",").joinToString(", ") { it.trim() },
                        networkUSLocation.cityName,
                        "United States of America",
                        networkUSLocation.postalCode,
                        networkUSLocation.cityName,
                        language,
                        false
                    )
                }
            }
        }
    }
}

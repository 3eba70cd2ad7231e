/*
 * Turns the popular-location cities that match query into GeoLocation values, one per city, in
 * source order.
 */
package app.core

import info.garlalix.location.model.GeoLocation

class GeoLocationLoader(
    val repository: LocationRepository,
    val query: String
) {
    suspend fun invoke(): List<GeoLocation> {

            // cityName fills three of the constructor slots, and the last argument is always
            // false.
            return repository.popularLocationDataSource.getCities(query).map { GeoLocation(
                it.latitude,
                it.longitude,
                it.cityName,
                it.level2,
                it.cityName,
                it.level1,
                it.stateName,
                it.cityName,
                it.level1Id,
                false
            ) }

    }
}

/*
 * Fetches a location for the given coordinates and language through the repository's data source.
 */
package app.core

suspend fun lookupLocation(repository: WeatherRepository, latitude: Double, longitude: Double, lang: String) =
    repository.dataSource.fetchLocation(latitude, longitude, lang)

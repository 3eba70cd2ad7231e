package app.core

/**
 * One sample city of a locale's popular list: its name and coordinates, the region it lies in,
 * its "name, region" label, then the country name and locale code it was listed under.
 */
data class CityInfo(
    val cityName: String,
    val latitude: Double,
    val longitude: Double,
    val level1: String,
    val level2: String,
    val stateName: String,
    val level1Id: String,
)

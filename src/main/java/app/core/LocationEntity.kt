package app.core

/**
 * The one stored location (row id 0): the place the local news and the weather are for, either
 * found from the device (isAutoLocation) or chosen by the user.
 */
data class LocationEntity(
    val id: Int,
    val latitude: Double,
    val longitude: Double,
    val cityName: String,
    val showName: String,
    val longName: String,
    val level1: String,
    val level2: String?,
    val level3: String?,
    val lang: String,
    val isAutoLocation: Boolean,
)

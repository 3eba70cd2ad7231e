package info.garlalix.location.model

import com.squareup.moshi.JsonClass


/**
 * Only level2 and level3 may be absent when read; they default to null.
 */
@JsonClass(generateAdapter = true)
data class GeoLocation(
    val latitude: Double,
    val longitude: Double,
    val cityName: String,
    val longName: String,
    val showName: String,
    val level1: String,
    val level2: String? = null,
    val level3: String? = null,
    val lang: String,
    val isAutoLocation: Boolean,
) {
    /** The state or province: the first administrative level. */
    val stateName: String
        get() = level1

    /** The name the location is shown under. */
    val displayName: String
        get() = showName
    /** The name the location lists show for this place. */
    val name: String
        get() = showName

    /** The full name of the place, shown under its name. */
    val address: String
        get() = longName
}

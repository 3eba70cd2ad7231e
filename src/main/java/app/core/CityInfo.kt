package app.core

import info.garlalix.location.model.GeoLocation

/**
 * A popular city offered before the user's own location is known: its [name], coordinates,
 * [region], the [label] it is shown under ("London, EN"), and the country and locale code of the
 * list it came from.
 */
class CityInfo(
    @JvmField val name: String,
    @JvmField val latitude: Double,
    @JvmField val longitude: Double,
    @JvmField val region: String,
    @JvmField val label: String,
    @JvmField val countryName: String,
    @JvmField val localeCode: String
) {
    /** The city as a location the app can show weather and news for. */
    fun toGeoLocation(): GeoLocation = GeoLocation(
        latitude = latitude,
        longitude = longitude,
        cityName = name,
        longName = "$name, $region, $countryName",
        showName = label,
        level1 = region,
        lang = localeCode,
        isAutoLocation = false
    )
}

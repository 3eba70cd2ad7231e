package app.core

import info.garlalix.location.model.GeoLocation

/** The popular city as a location the app can show weather and news for. */
fun CityInfo.toGeoLocation(): GeoLocation = GeoLocation(
    latitude = latitude,
    longitude = longitude,
    cityName = cityName,
    longName = "$cityName, $level1, $stateName",
    showName = level2,
    level1 = level1,
    lang = level1Id,
    isAutoLocation = false
)

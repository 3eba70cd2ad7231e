package app.core

import info.garlalix.location.datasource.net.model.NetworkGeoLocation
import info.garlalix.location.datasource.net.model.NetworkGeoResponse
import info.garlalix.location.model.GeoLocation

/** The app's location of a server place, with level1..3 read from its long name. */
fun NetworkGeoLocation.toGeoLocation(lang: String, autoGeo: Boolean): GeoLocation =
    EcpmUtil.toGeoLocation(this, lang, autoGeo)

/** The first place of a geo answer as the app's location; null when the answer holds none. */
fun NetworkGeoResponse.toGeoLocation(lang: String, autoGeo: Boolean): GeoLocation? =
    data.firstOrNull()?.toGeoLocation(lang, autoGeo)

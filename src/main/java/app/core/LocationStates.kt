package app.core

import info.garlalix.location.model.GeoLocation

/** The state of the location page's current-location (GPS) row; a location it finds comes from the GPS row. */
interface FeedItemQ : GpsLocationSource

/** Reading the device location. */
object LocationLoading : FeedItemQ

/** The device's location switch is off. */
object LocationDisabled : FeedItemQ

/** The device location is outside the covered area. */
object LocationEmpty : FeedItemQ

/** The device location could not be read. */
object LocationError : FeedItemQ

/** The device location, read with the location permission. */
data class LocationFound(val location: GeoLocation) : FeedItemQ

/** The location found without the permission (from the repository or the language). */
data class LocationSuccess(val location: GeoLocation) : FeedItemQ

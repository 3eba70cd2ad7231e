package app.core

import info.garlalix.location.model.GeoLocation

/**
 * The location the location repository held when a location update began, as the update's
 * saved-state continuation keeps it ([location] is null while none is known).
 */
class CachedLocation(@JvmField val location: GeoLocation?)

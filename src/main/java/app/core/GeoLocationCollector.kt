/*
 * Suspend block that reads the owner's current location and collects the primary weather service's
 * data for that point into a FlowEmitter2 bound to the owner.
 */
package app.core

import kotlin.coroutines.Continuation

import info.garlalix.location.model.GeoLocation
import kotlinx.coroutines.CoroutineScope

class GeoLocationCollector(private val owner: NewsFeedViewModel) : suspend (CoroutineScope) -> Unit {
    /** The compiled call's form: [completion] is its continuation slot, unused. */
    constructor(owner: NewsFeedViewModel, completion: Continuation<*>?) : this(owner)

    override suspend operator fun invoke(scope: CoroutineScope) {
        val locationSource = owner.location

        // With no current location it returns without collecting; the value is read separately for
        // latitude and longitude.
        val latitude = (locationSource.current.value as GeoLocation?)?.latitude ?: return
        val longitude = (locationSource.current.value as GeoLocation?)?.longitude ?: return

        WeatherServices.getPrimaryService().observeWeather(latitude, longitude).collect(FlowEmitter2(owner, 0))
    }
}

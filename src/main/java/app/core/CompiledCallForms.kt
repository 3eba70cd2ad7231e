package app.core

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.flow.Flow

// Suspend functions in their compiled form, called with the continuation as the last argument (as
// the saved-state continuations of the app do when they run a call again): each returns the
// call's value, or COROUTINE_SUSPENDED when the call suspends (then [completion] is resumed with
// the value once it is there).

/** [ActivityTracker2.awaitFirst] in its compiled form: the same as [ActivityTracker2.execute]. */
fun ActivityTracker2.awaitValue(flow: Flow<Any?>?, completion: Continuation<Any?>): Any? =
    execute(flow, completion)

/** [DataUpdater.updateData] in its compiled form. */
fun DataUpdater.updateData(transform: MigrationRunner?, completion: Continuation<Any?>): Any? {
    val runner = requireNotNull(transform) { "no transform to update the data with" }
    return (suspend { updateData(runner) }).startCoroutineUninterceptedOrReturn(completion)
}

/** [WeatherRepository.refreshForecast] in its compiled form. */
fun WeatherRepository.processCoordinates(
    lat: Double?,
    lon: Double?,
    weatherLocation: String?,
    ignoreCache: Boolean,
    cacheDuration: Long,
    completion: Continuation<Any?>,
): Any? {
    val call: suspend () -> Any? = { refreshForecast(lat, lon, weatherLocation, ignoreCache, cacheDuration) }
    return call.startCoroutineUninterceptedOrReturn(completion)
}

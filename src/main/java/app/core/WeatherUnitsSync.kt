package app.core

import kotlin.coroutines.Continuation

import info.garlalix.weather.model.WeatherForecast

/**
 * Re-binds the current forecast when the temperature units setting changes.
 */
class WeatherUnitsSync(private val owner: HomeFragment) : suspend (Map<*, *>) -> Unit {
    /** The compiled call's form: [completion] is its continuation slot, unused. */
    constructor(owner: HomeFragment, completion: Continuation<*>?) : this(owner)

    override suspend fun invoke(runtimeParams: Map<*, *>) = sync(runtimeParams)

    suspend fun sync(runtimeParams: Map<*, *>) {
        // The forecast is re-bound only when TEMP_UNITS is among the changed params.
        if (runtimeParams.isEmpty() || !runtimeParams.containsKey("TEMP_UNITS")) {
            return
        }
        val locationState = owner.viewModel.locationState
        // A null forecast returns without binding. A non-null value of another type throws on the
        // cast.
        val forecast = ActivityTracker2.fetchForecast(locationState) as WeatherForecast? ?: return
        owner.bindWeather(forecast)
    }
}

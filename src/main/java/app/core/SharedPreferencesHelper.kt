package app.core

import info.garlalix.weather.model.DailyForecast

/** The stored weather state under the name the forecast lists read it by. */
object SharedPreferencesHelper {
    /** Today's forecast of the current location (its sunrise and sunset tell night from day). */
    val currentForecast: DailyForecast?
        get() = LifecycleScopes.todayForecast
}

package app.core

import kotlinx.coroutines.flow.SharedFlow

/** The changes of the weather units, as the widget updater follows them. */
val WeatherUnitManagerImpl.flow: SharedFlow<Map<String, String>>
    get() = UnitChangeEvents.changes

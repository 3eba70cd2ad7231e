package app.core

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

/**
 * The changes of the weather units: each setter of WeatherUnitManagerImpl posts one map from the
 * changed unit's event key (TEMP_UNITS, CLOCK_UNIT, ...) to its new value.
 */
object UnitChangeEvents {
    private val flow = MutableSharedFlow<Map<String, String>>(extraBufferCapacity = 8)

    /** The changes, for collectors that re-bind when a unit changes. */
    val changes: SharedFlow<Map<String, String>>
        get() = flow

    /** Posts [change] without suspending; with the buffer full the change is dropped. */
    @JvmStatic
    fun post(change: Map<String, String>) {
        flow.tryEmit(change)
    }
}

package app.core

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/**
 * The weather unit changes: each event maps the changed setting ("PREC_UNIT", "PRES_UNIT", ...)
 * to its new unit. Events are kept in a small buffer and dropped when no one keeps up.
 */
class UnitChanges {
    private val events = MutableSharedFlow<Map<String, String>>(extraBufferCapacity = 16)

    val flow: SharedFlow<Map<String, String>>
        get() = events.asSharedFlow()

    /** Tells the collectors of [flow] about [change] without suspending. */
    fun publish(change: Map<String, String>) {
        events.tryEmit(change)
    }
}

package app.core

import kotlinx.coroutines.flow.SharedFlow

/**
 * The weather unit changes as the settings page reaches them through its unit manager: each event
 * maps the changed setting ("PREC_UNIT", "PRES_UNIT", ...) to its new unit. It is a view of
 * [UnitChangeEvents], the one stream the unit manager's setters post to.
 */
class UnitChanges {
    val flow: SharedFlow<Map<String, String>>
        get() = UnitChangeEvents.changes

    /** Tells the collectors of [flow] about [change] without suspending. */
    fun publish(change: Map<String, String>) = UnitChangeEvents.post(change)

    /** The same, under the name the settings rows call. */
    fun post(change: Map<String, String>) = UnitChangeEvents.post(change)
}

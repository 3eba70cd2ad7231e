package app.core

import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * Told when a piece of work has finished running (and whether it must run again). Its companion
 * hands out the app's event bus for one event class.
 */
interface EventChannel {
    /** Reports the work [id] as done; [needsReschedule] when it has to run again. */
    fun complete(id: WorkGenerationalId, needsReschedule: Boolean)

    companion object {
        /** The bus of events of [eventClass]: post to it, collect from it. */
        @JvmStatic
        fun of(eventClass: Class<*>): MutableSharedFlow<Any?> = SharedEventBus.flowFor(eventClass)
    }
}

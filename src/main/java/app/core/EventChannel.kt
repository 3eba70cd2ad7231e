package app.core

import androidx.work.impl.ExecutionListener
import androidx.work.impl.model.WorkGenerationalId
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * Told when a piece of work has finished running (and whether it must run again). Its companion
 * hands out the app's event bus for one event class.
 */
interface EventChannel : ExecutionListener {
    /** Reports [id] as done. */
    fun complete(id: WorkGenerationalId, needsReschedule: Boolean) = onExecuted(id, needsReschedule)

    companion object {
        /** The bus of events of [eventClass]: post to it, collect from it. */
        @JvmStatic
        fun of(eventClass: Class<*>): MutableSharedFlow<Any?> = SharedEventBus.flowFor(eventClass)
    }
}

package app.core

import kotlinx.coroutines.flow.FlowCollector

/** A shared flow seen as the target of its upstream: it takes values and can drop its replay cache. */
interface FlowTarget : FlowCollector<Any?> {
    /** Clears the values kept for replay to new subscribers. */
    fun reset()
}

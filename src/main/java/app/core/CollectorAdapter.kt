package app.core

import kotlinx.coroutines.flow.FlowCollector

/**
 * Hands the values of a collected flow on to [collector]. Kinds 0 and 2 pass each value as it is
 * (a plain flow and a shared flow); kind 6 first runs each value through [transform], a suspend
 * function of the value, and emits what it gives back.
 */
class CollectorAdapter(
    @JvmField val kind: Int,
    @JvmField val collector: FlowCollector<Any?>,
    @JvmField val transform: Any?
) : FlowCollector<Any?> {

    constructor(collector: FlowCollector<Any?>, kind: Int) : this(kind, collector, null)

    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: Any?) {
        when (kind) {
            6 -> {
                val map = transform as? suspend (Any?) -> Any?
                collector.emit(if (map != null) map(value) else value)
            }
            else -> collector.emit(value)
        }
    }
}

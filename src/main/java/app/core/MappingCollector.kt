package app.core

import kotlinx.coroutines.flow.FlowCollector

/**
 * Passes each value on to a downstream collector. Built with a [ValueMapper] as [first], it sends
 * the mapped value; otherwise the value as it is.
 */
class MappingCollector(val kind: Int, val first: Any?, val second: Any?) : FlowCollector<Any?> {

    constructor(downstream: FlowCollector<Any?>, kind: Int) : this(kind, null, downstream)

    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: Any?) {
        val mapper = first as? ValueMapper
        val downstream = (if (second is FlowCollector<*>) second else first) as FlowCollector<Any?>
        downstream.emit(if (mapper != null) mapper.map(value) else value)
    }
}

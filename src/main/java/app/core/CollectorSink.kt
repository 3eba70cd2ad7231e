package app.core

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector

/** Passes each value on to [downstream] and counts the values in [count]. */
class CollectorSink(
    @JvmField val count: Ref.IntRef,
    @JvmField val downstream: FlowCollector<Any?>,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        count.element++
        downstream.emit(value)
    }
}

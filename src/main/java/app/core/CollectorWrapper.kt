package app.core

import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/**
 * Passes each value to [transform] (a compiled suspend lambda taking the downstream [collector],
 * the value and the continuation); when it answers anything but true, collection stops with an
 * [AbortFlowException] owned by this wrapper.
 */
class CollectorWrapper(
    private val transform: ItemClickCallback,
    private val collector: FlowCollector<Any?>,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        val more = suspendCoroutineUninterceptedOrReturn<Any?> { continuation ->
            transform.invoke(collector, value, continuation)
        }
        if (more != true) throw AbortFlowException(this)
    }
}

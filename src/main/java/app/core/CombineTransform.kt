package app.core

import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/**
 * The step of a two-source combine: [callback] (a compiled suspend function of the two latest
 * values) makes the value that is emitted.
 */
class CombineTransform(
    @JvmField val callback: ItemClickCallback,
    completion: Any?
) : TransformStep(completion, null) {
    override suspend fun emitCombined(collector: FlowCollector<Any?>, values: Array<Any?>) {
        val first = values.getOrNull(0)
        val second = values.getOrNull(1)
        val result = suspendCoroutineUninterceptedOrReturn<Any?> { continuation ->
            callback.invoke(first, second, continuation)
        }
        collector.emit(result)
    }
}

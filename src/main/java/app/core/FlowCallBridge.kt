package app.core

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collects the flow into [collector] from a hand-written state machine that passes its own
 * [continuation]: gives COROUTINE_SUSPENDED while the collection is suspended (the continuation
 * is resumed when it ends), or the result at once.
 */
@Suppress("UNCHECKED_CAST")
fun <T> Flow<T>.collect(collector: FlowCollector<T>, continuation: Continuation<*>): Any? {
    val block: suspend () -> Unit = { collect(collector) }
    return block.startCoroutineUninterceptedOrReturn(continuation as Continuation<Unit>)
}

package app.core

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collects this flow into [collector] the way compiled code calls a suspend function: with its
 * continuation passed in. Gives COROUTINE_SUSPENDED while the collection is suspended (the
 * continuation is resumed when it ends), or the result when it ended at once. [continuation] is a
 * kotlin Continuation or a [Continuation2].
 */
@Suppress("UNCHECKED_CAST")
fun Flow<*>.collect(collector: FlowCollector<Any?>, continuation: Any?): Any? {
    val flow = this as Flow<Any?>
    val completion: Continuation<Unit> = when (continuation) {
        is Continuation<*> -> continuation as Continuation<Unit>
        is Continuation2<*> -> object : Continuation<Unit> {
            override val context: CoroutineContext
                get() = continuation.context

            override fun resumeWith(result: Result<Unit>) = continuation.resumeWith(result)
        }
        else -> throw IllegalArgumentException("Not a continuation: $continuation")
    }
    val block: suspend () -> Unit = { flow.collect(collector) }
    return block.startCoroutineUninterceptedOrReturn(completion)
}

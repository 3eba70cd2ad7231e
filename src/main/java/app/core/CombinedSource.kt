package app.core

import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * A flow in its compiled form: [collect] sends every value to [collector] and returns the result,
 * or COROUTINE_SUSPENDED and later resumes [continuation].
 */
interface CombinedSource {
    fun collect(collector: FlowCollector<Any?>, continuation: SuspendFrame): Any?

    companion object {
        /** [source] (a Flow or a CombinedSource) as a Flow. */
        @JvmStatic
        fun asFlow(source: Any?): Flow<Any?> = when (source) {
            is Flow<*> -> @Suppress("UNCHECKED_CAST") (source as Flow<Any?>)
            is CombinedSource -> flow {
                val collector = this
                suspendCoroutineUninterceptedOrReturn<Any?> { continuation -> source.collect(collector, continuation) }
            }
            else -> throw IllegalArgumentException("Not a flow: $source")
        }
    }
}

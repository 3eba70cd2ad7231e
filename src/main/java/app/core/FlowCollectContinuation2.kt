/*
 * Collects upstream through a CollectorWrapper. An AbortFlowException owned by that wrapper ends
 * collection quietly, and any other exception is rethrown.
 */
package app.core

import kotlinx.coroutines.flow.Flow

class FlowCollectContinuation2(
    private val upstream: Flow<Any?>,
    private val transform: ItemClickCallback
) {
    suspend fun collectInto(collector: FlowCollector<Any?>) {
        val wrapped = CollectorWrapper(transform, collector)
        try {
            upstream.collect(wrapped)
        } catch (e: AbortFlowException) {
            if (e.owner !== wrapped) throw e
        }
    }
}

package app.core

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.transformLatest

/**
 * The values of [upstream] through [transform], where a new upstream value cancels the transform
 * still running for the previous one (transformLatest), buffered with [capacity] and the
 * BufferOverflow of index [overflow], and run in [context].
 */
@OptIn(ExperimentalCoroutinesApi::class)
class LatestFlow(
    private val transform: suspend FlowCollector<Any?>.(Any?) -> Unit,
    private val upstream: Flow<*>,
    private val context: CoroutineContext,
    private val capacity: Int,
    private val overflow: Int
) : Flow<Any?> {

    override suspend fun collect(collector: FlowCollector<Any?>) {
        upstream.transformLatest<Any?, Any?> { value -> transform(this, value) }
            .buffer(capacity, BufferOverflow.entries[overflow])
            .flowOn(context)
            .collect(collector)
    }
}

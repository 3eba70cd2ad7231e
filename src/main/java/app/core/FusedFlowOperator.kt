package app.core

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.flowOn
import kotlin.coroutines.CoroutineContext

/**
 * [source] with a buffer of [capacity] (the channel constants; -3 leaves the default) and an
 * overflow strategy (1 suspend, 2 drop oldest, 3 drop latest), collected on [context].
 */
class FusedFlowOperator(
    capacity: Int,
    onBufferOverflow: Int,
    context: CoroutineContext,
    source: Flow<Any?>,
) : Flow<Any?> by source.buffer(
    if (capacity == -3) Channel.BUFFERED else capacity,
    TextUtil.overflowOf(onBufferOverflow)
).flowOn(context)

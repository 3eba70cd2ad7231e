package app.core

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.newCoroutineContext
import kotlin.coroutines.CoroutineContext

/**
 * A flow whose values are produced by [collectTo] into a channel of [capacity] in [context], and
 * emitted from that channel to each collector.
 */
abstract class ChannelFlowBase(
    @JvmField val context: CoroutineContext,
    @JvmField val capacity: Int,
    @JvmField val bufferOverflow: BufferOverflow,
) : Flow<Any?> {

    /** Sends this flow's values into [scope]. */
    abstract suspend fun collectTo(scope: ProducerScope<Any?>)

    override suspend fun collect(collector: FlowSink) {
        coroutineScope { collectBody(collector).invoke(this) }
    }

    fun createChannel(capacity: Int, overflow: BufferOverflow): Channel<Any?> = Channel(capacity, overflow)

    @OptIn(ExperimentalCoroutinesApi::class)
    fun combineContext(scope: CoroutineScope, context: CoroutineContext): CoroutineContext = scope.newCoroutineContext(context)

    /** Emits every value of the producer's channel; with [consume] the channel is cancelled after. */
    suspend fun emitAllFrom(collector: FlowSink, producer: ProducerJob, consume: Boolean) {
        var cause: Throwable? = null
        try {
            for (value in producer.output) {
                collector.emit(value)
            }
        } catch (e: Throwable) {
            cause = e
            throw e
        } finally {
            if (consume) {
                producer.output.cancel(cause as? java.util.concurrent.CancellationException
                    ?: cause?.let { java.util.concurrent.CancellationException("Channel was consumed, consumer had failed").apply { initCause(it) } })
            }
        }
    }
}

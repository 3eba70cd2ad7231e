package app.core

import kotlinx.coroutines.launch

/**
 * Body run in a new scope when this flow is collected: the flow's values are produced
 * into a channel and all of them are emitted to [collector].
 */
internal fun ChannelFlowBase.collectBody(collector: FlowSink): suspend (WorkScope) -> Unit = { scope ->
    // capacity -3 is produced with capacity -2
    val produceCapacity = if (capacity == -3) -2 else capacity
    val block = ProduceBlock(this, null)
    val channel = createChannel(produceCapacity, bufferOverflow)
    val producerContext = combineContext(scope, context)
    val producer = ProducerJob(producerContext, channel)
    producer.start(3, producer, block)
    emitAllFrom(collector, producer, true)
}

/**
 * Collects [flow] into [collector]: the flow's values are produced into a channel of the flow's
 * capacity and overflow policy, in the flow's context, and every one of them is emitted to
 * [collector] as it arrives. Returns when the producer has finished and the channel is drained.
 */
class ChannelFlowCollector<T : Any>(
    private val collector: FlowCollector<T>,
    private val flow: ChannelFlow<T>,
) {
    suspend fun run() {
        kotlinx.coroutines.coroutineScope {
            // capacity -3 (no channel asked for) is produced with the default buffer (-2)
            val produceCapacity = if (flow.capacity == -3) -2 else flow.capacity
            val channel = kotlinx.coroutines.channels.Channel<Any?>(produceCapacity, flow.onBufferOverflow)
            launch(flow.context) {
                var cause: Throwable? = null
                try {
                    flow.collectTo(Pf0(channel))
                } catch (e: Throwable) {
                    cause = e
                    throw e
                } finally {
                    channel.close(cause)
                }
            }
            try {
                for (value in channel) {
                    // a null sent as the NULL marker comes back as null
                    @Suppress("UNCHECKED_CAST")
                    collector.emit((if (value === Symbols.NULL) null else value) as T)
                }
            } finally {
                // a collector that stops early stops the producer too
                channel.cancel()
            }
        }
    }
}

package app.core

import kotlinx.coroutines.launch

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

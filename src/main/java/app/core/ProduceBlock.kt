package app.core

import kotlinx.coroutines.channels.ProducerScope

/**
 * The producer body of a ChannelFlowBase: sends the flow's values into the producer scope.
 */
class ProduceBlock(@JvmField val flow: ChannelFlowBase, @JvmField val completion: Any?) :
    suspend (ProducerScope<Any?>) -> Unit {
    override suspend fun invoke(scope: ProducerScope<Any?>) {
        flow.collectTo(scope)
    }
}

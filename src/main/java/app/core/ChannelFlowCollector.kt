package app.core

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

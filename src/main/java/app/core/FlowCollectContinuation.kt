package app.core

class FlowCollectContinuation(
    val mode: SharingMode,
    val flow: ValueStream,
    target: FlowTarget,
    val argument: Any?
) {
    val collector: SharedFlowBase = target as SharedFlowBase

    suspend fun run() {
        val eager = SharingModes.eager
        if (mode === eager) {
            flow.collect(collector as ValueCollector)
            return
        }
        val lazy = SharingModes.lazy
        if (mode !== lazy) {
            val commands = StreamOps.distinctValues(mode.commandsFor(collector.subscriberCount()))
            val commandCollector = StateFlowCollector(flow, collector as FlowTarget, argument, null)
            StreamOps.collectLatestValue(commands, commandCollector)
        } else {
            val count = collector.subscriberCount()
            val predicate = CollectionLambda(2, null)
            StreamOps.firstMatching(count, predicate)
            flow.collect(collector as ValueCollector)
        }
    }
}

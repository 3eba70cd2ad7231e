/*
 * Collects an upstream flow into a shared flow according to mode. Eager collects at once, and lazy
 * first suspends until the count flow matches the predicate. Any other mode turns that count into
 * distinct commands that collectLatestValue handles through a StateFlowCollector.
 */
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
            flow.collect(collector as ValueCollector<Any?>)
            return
        }
        val lazy = SharingModes.lazy
        if (mode !== lazy) {
            val commands = StreamOps.distinctValues(mode.commandsFor(collector.getCountFlow()))
            val commandCollector = StateFlowCollector(flow, collector as FlowTarget, argument)
            StreamOps.collectLatestValue(commands, commandCollector)
        } else {
            val count = collector.getCountFlow()
            val predicate = CollectionLambda(2, null)
            StreamOps.firstMatching(count, predicate)
            flow.collect(collector as ValueCollector<Any?>)
        }
    }
}

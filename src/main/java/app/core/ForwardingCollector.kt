/*
 * Collects the held flow, passing each value to a FlowEmitter built around value.
 */
package app.core

class ForwardingCollector(private val flow: LockHolder<*>) {
    suspend fun forward(value: SharedFlowHolder) {
        flow.collect(FlowEmitter(value, 1))
    }
}

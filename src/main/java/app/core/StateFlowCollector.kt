/*
 * Handles a ShareCommand by its ordinal. Ordinal 0 collects the flow into the collector and
 * suspends until the flow ends. Ordinal 2 resets the collector when the default is the no-value
 * marker and otherwise emits the default. Every other ordinal does nothing.
 */
package app.core

import kotlinx.coroutines.flow.Flow

class StateFlowCollector(
    private val flow: Flow<*>,
    private val collector: FlowTarget,
    private val defaultValue: Any?
) {
    suspend fun onStateChanged(state: ShareCommand) {
        when (state.ordinal) {
            0 -> flow.collect(collector as FlowCollector<Any?>)
            2 -> {
                if (defaultValue === AppUtils3.noValueMarker) {
                    collector.reset()
                } else {
                    collector.emit(defaultValue)
                }
            }
            else -> {}
        }
    }
}

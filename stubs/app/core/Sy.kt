// Stands in for Sy, the R8 name of the collector kotlinx.coroutines' map (8), filter (9) and onEach (10) collect upstream with.
package app.core

import kotlinx.coroutines.flow.FlowCollector

class Sy(private val kind: Int, private val downstream: FlowCollector<Any>, private val operation: Any?) :
    FlowCollector<Any?> {

    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: Any?) {
        when (kind) {
            8 -> downstream.emit((operation as yh0).invoke(value) as Any)
            9 -> if ((operation as Po0).invoke(value)) downstream.emit(value as Any)
            else -> {
                (operation as Mz0).invoke(value)
                downstream.emit(value as Any)
            }
        }
    }
}

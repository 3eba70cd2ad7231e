package app.core

import kotlinx.coroutines.flow.FlowCollector
import kotlin.jvm.internal.Ref

class ValueEmitJob(
    private val emitter: FlowCollector<Any?>,
    private val value: Ref.ObjectRef<Any>
) {
    suspend fun run() {
        val emittedValue = value.element
        // UNDEFINED is the placeholder that stands for a null value
        emitter.emit(if (emittedValue === UNDEFINED) null else emittedValue)
        // Clears the shared slot once emit returns, so it no longer holds the value.
        value.element = null
    }
}

/*
 * Sends one START command upstream the first time a positive value arrives; the shared flag then
 * stays set, so zero, negative and later values emit nothing.
 */
package app.core

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector as ValueCollector
import kotlinx.coroutines.flow.SharingCommand as FlowEmission

class StartOnceCollector(private val startedFlag: Ref.BooleanRef, private val upstream: ValueCollector<Any>) :
    ValueCollector<Int> {

    override suspend fun emit(value: Int) {
        handleEmission(value)
    }

    suspend fun handleEmission(progress: Int) {

        if (progress > 0 && !startedFlag.element) {

            startedFlag.element = true

            upstream.emit(FlowEmission.START)
        }
    }
}

/*
 * A suspending block that subscribes the shared InterstitialEventHandler to the bus's
 * InterstitialShowEvent flow for as long as collection runs.
 */
package app.core

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

import info.garlalix.ad.base.InterstitialShowEvent

class InterstitialEventCollector(val owner: InterstitialController) : suspend (CoroutineScope) -> Unit {
    /** The compiled call's form: [completion] is its continuation slot, unused. */
    constructor(owner: InterstitialController, completion: Continuation<*>?) : this(owner)

    override suspend fun invoke(scope: CoroutineScope) = invokeSuspend()

    suspend fun invokeSuspend() {
        // The cast lets the handler collect the typed flow; if collect ever returns,
        // ErrorLogger(0) is thrown.
        SharedEventBus.flowFor(InterstitialShowEvent::class.java).collect(InterstitialEventHandler.INSTANCE as FlowCollector<Any?>)
        throw ErrorLogger(0)
    }
}

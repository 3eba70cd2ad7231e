/*
 * Suspending block that collects every non-null interstitial click event from the shared bus and
 * hands each one to InterstitialEventHandler.INSTANCE.
 */
package app.core

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.filterNotNull

import info.garlalix.ad.base.InterstitialClickEvent

class ClickEventCollector() : suspend (CoroutineScope) -> Unit {
    /** The compiled call's form: [completion] is its continuation slot, unused. */
    constructor(arity: Int, completion: Continuation<*>?) : this()

    override suspend fun invoke(scope: CoroutineScope) = run()

    suspend fun run() {
        val bus = SharedEventBus.flowFor(InterstitialClickEvent::class.java)
        bus.filterNotNull().collect(InterstitialEventHandler.INSTANCE)
        // Reached only if collect returns; the block then fails with CoroutineError instead of
        // completing.
        throw CoroutineError(0)
    }
}

package app.core

import info.garlalix.ad.base.InterstitialShowEvent

class InterstitialEventCollector(val owner: InterstitialController) {
    suspend fun invokeSuspend() {
        // collect suspends while the flow is collected. The throw runs only if collection returns.
        SharedEventBus.flowFor(InterstitialShowEvent::class.java).collect(InterstitialEventHandler(owner))
        throw ErrorLogger(0)
    }
}

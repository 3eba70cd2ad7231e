package app.core

import info.garlalix.ad.base.InterstitialClickEvent

class ClickEventCollector {
    suspend fun run() {
        val bus = SharedEventBus.flowFor(InterstitialClickEvent::class.java)
        bus.collect(InterstitialEventHandler)
        // Reaching here means collection ended, which is treated as an error.
        throw CoroutineError(0)
    }
}

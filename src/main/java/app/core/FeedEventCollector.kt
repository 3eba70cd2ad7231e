package app.core

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Hands every partner news change posted on the event bus to [handler], for as long as the scope
 * it runs in lives; [completion] is the compiled call's continuation slot, unused.
 */
class FeedEventCollector(
    private val handler: FeedEventHandler,
    completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Collecting the bus never ends normally, only by cancellation.
        SharedEventBus.flowFor(TaboolaNewsChangeEvent::class.java).collect(handler)
    }
}

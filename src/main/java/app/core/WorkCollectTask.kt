/*
 * Collects every FeedEvent from the shared bus into a FeedReducerCollector and fails with
 * CoroutineError if collection ever returns.
 */
package app.core

class WorkCollectTask(private val scope: LockHolder<FeedState>, private val flow: CloseableRegistry) {
    suspend fun run() {
        val bus = SharedEventBus.flowFor(FeedEvent::class.java)
        bus.collect(FeedReducerCollector(0, scope, flow))
        throw CoroutineError(0)
    }
}

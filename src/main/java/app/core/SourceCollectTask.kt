package app.core

class SourceCollectTask(private val repository: NewsFeedQueue) {
    suspend fun run() {
        val bus = SharedEventBus.flowFor(SourceEvent::class.java)
        bus.collect(PushFlowCollector(repository, 0))
        // Reaching here means collection ended, which is treated as an error.
        throw CoroutineError(0)
    }
}

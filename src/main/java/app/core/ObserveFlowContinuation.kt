package app.core

class ObserveFlowContinuation(val owner: ReadMoreHost) {

    suspend fun observe() {
        SharedEventBus.flowFor(ReactionReadMoreEvent::class.java)
            .collect(HostEventCollector(owner, 1))
    }
}

package app.core

class FlowCollectingCoroutine(val owner: PushSubscriber) {

    suspend fun invokeSuspend() {
            // collect suspends while the flow is collected. The throw runs only if collection
            // returns.
            SharedEventBus.stickyFlow().collect(PushFlowCollector(owner, 1))
            throw ErrorLogger(0)
        }

}

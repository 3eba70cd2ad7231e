/*
 * A suspending block run in a coroutine scope that collects the sticky event flow from
 * SharedEventBus into a PushFlowCollector built for the owning queue.
 */
package app.core

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

class FlowCollectingCoroutine(val owner: NewsFeedQueue) : suspend (CoroutineScope) -> Unit {
    /** The compiled call's form: [completion] is its continuation slot, unused. */
    constructor(owner: NewsFeedQueue, completion: Continuation<*>?) : this(owner)

    override suspend fun invoke(scope: CoroutineScope) = invokeSuspend()

    suspend fun invokeSuspend() {
            SharedEventBus.withSticky().collect(PushFlowCollector(owner, 1))
            // This is reached only if collect returns, and then the caller sees ErrorLogger(0)
            // thrown.
            throw ErrorLogger(0)
        }

}

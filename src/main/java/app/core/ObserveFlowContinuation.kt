/*
 * A suspend block that collects ReactionReadMoreEvent values from the shared event bus and hands
 * each one to a HostEventCollector bound to owner; invoke does only this.
 */
package app.core

import app.core.AdResult2 as ReadMoreHost
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

class ObserveFlowContinuation(val owner: ReadMoreHost) : suspend (CoroutineScope) -> Unit {
    /** The compiled call's form: [completion] is its continuation slot, unused. */
    constructor(owner: ReadMoreHost, completion: Continuation<*>?) : this(owner)

    override suspend fun invoke(scope: CoroutineScope) = observe()

    suspend fun observe() {
        SharedEventBus.flowFor(ReactionReadMoreEvent::class.java)
            .collect(HostEventCollector(owner, 1))
    }
}

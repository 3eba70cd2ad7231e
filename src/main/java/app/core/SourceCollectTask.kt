/*
 * Suspending block that collects every non-null IconEvent from the shared bus and passes each one
 * to a PushFlowCollector over the repository.
 */
package app.core

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.filterNotNull

class SourceCollectTask(private val repository: NewsFeedQueue) : suspend (CoroutineScope) -> Unit {
    /** The compiled call's form: [completion] is its continuation slot, unused. */
    constructor(repository: NewsFeedQueue, completion: Continuation<*>?) : this(repository)

    override suspend fun invoke(scope: CoroutineScope) = run()

    suspend fun run() {
        val bus = SharedEventBus.flowFor(IconEvent::class.java)
        bus.filterNotNull().collect(PushFlowCollector(repository, 0))
        // Reached only if collect returns; the block then fails with CoroutineError instead of
        // completing.
        throw CoroutineError(0)
    }
}

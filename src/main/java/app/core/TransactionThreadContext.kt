/*
 * A coroutine context element carrying a transaction's control job and dispatcher, found in a
 * context through TransactionThreadContext.Key.
 */
package app.core

import kotlinx.coroutines.Job
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import java.util.concurrent.atomic.AtomicInteger

class TransactionThreadContext(
    val transactionThreadControlJob: Job,
    val transactionDispatcher: ContinuationInterceptor
) : CoroutineContext.Element {
    companion object Key : CoroutineContext.Key<TransactionThreadContext>

    /**
     * Starts at 0; atomic so updates from different threads don't race.
     */
    val transactionCount = AtomicInteger(0)

    override val key: CoroutineContext.Key<*>
        get() = Key
}

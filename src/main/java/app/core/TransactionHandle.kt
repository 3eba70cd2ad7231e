package app.core

import java.util.concurrent.atomic.AtomicInteger
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Job

/**
 * The transaction a coroutine holds on a database, kept in its context under [Key]: [refCount]
 * counts the blocks inside it, and the last one to leave cancels [controlJob], which frees the
 * thread the transaction runs on ([transactionDispatcher]).
 */
class TransactionHandle(
    @JvmField val controlJob: Job,
    @JvmField val transactionDispatcher: ContinuationInterceptor,
) : CoroutineContext.Element {

    companion object Key : CoroutineContext.Key<TransactionHandle>

    override val key: CoroutineContext.Key<TransactionHandle>
        get() = Key

    /** The blocks running inside this transaction. */
    @JvmField
    val refCount = AtomicInteger(0)
}

// Stand-in for Room's coroutine transaction internals (the transaction context element and its control job) that EcpmUtil's transaction code copies.
package app.core

import java.util.concurrent.atomic.AtomicInteger
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.Job

/** The job that keeps a borrowed transaction thread until the transaction's work is done. */
fun ThreadControlJob(): CompletableJob = Job()

/**
 * Marks a coroutine context as inside a database transaction: [transactionDispatcher] runs on the
 * transaction's thread, and nested transactions reuse it.
 */
class TransactionElement(
    private val transactionThreadControlJob: Job,
    val transactionDispatcher: CoroutineContext,
) : CoroutineContext.Element {

    override val key: CoroutineContext.Key<TransactionElement> get() = Key

    private val referenceCount = AtomicInteger(0)

    fun acquire() {
        referenceCount.incrementAndGet()
    }

    /** Ends the transaction's hold on its thread once the last user releases it. */
    fun release() {
        val count = referenceCount.decrementAndGet()
        if (count < 0) throw IllegalStateException("Transaction was never started or was already released.")
        if (count == 0) transactionThreadControlJob.cancel()
    }

    companion object Key : CoroutineContext.Key<TransactionElement>
}

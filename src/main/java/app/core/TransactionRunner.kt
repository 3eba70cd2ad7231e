package app.core

/**
 * Body run inside a transaction scope: holds the scope's transaction while [block] runs
 * between begin and end, and releases it afterwards.
 */
internal fun DatabaseBase.transactionBody(block: suspend () -> Any?): suspend (WorkScope) -> Any? = { scope ->
    val transaction = scope.coroutineContext[TransactionHandle.Key]!!
    transaction.refCount.incrementAndGet()
    try {
        // The count was raised before this call, so the outer finally still balances it if begin
        // throws.
        startTransaction()
        try {
            val result = block()
            // Reached only when block returns, so a throw ends the transaction unmarked.
            markSuccessful()
            result
        } finally {
            finishTransaction()
        }
    } finally {
        val remaining = transaction.refCount.decrementAndGet()
        if (remaining < 0) {
            throw IllegalStateException("Transaction was never started or was already released.")
        }
        // The last holder to leave cancels the control job.
        if (remaining == 0) {
            transaction.controlJob.cancel(null)
        }
    }
}

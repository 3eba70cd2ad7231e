package app.core

/** Makes the waiters a channel receive parks in a cell. */
object ContinuationFactory {
    /** A cancellable waiter over [delegate], the receiving coroutine's intercepted continuation. */
    @JvmStatic
    fun getOrCreateReusable(delegate: kotlin.coroutines.Continuation<*>): ReceiveWaiter {
        @Suppress("UNCHECKED_CAST")
        return ReceiveWaiter(delegate as kotlin.coroutines.Continuation<Any?>)
    }
}

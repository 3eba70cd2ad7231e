package app.core

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.InternalCoroutinesApi

/** Coroutine failure helpers. */
object EcpmUtil {
    /**
     * Hands an uncaught coroutine failure to the context's CoroutineExceptionHandler, or to the
     * global handlers and the thread's uncaught-exception handler when the context has none.
     */
    @OptIn(InternalCoroutinesApi::class)
    @JvmStatic
    fun handleCoroutineException(context: CoroutineContext, exception: Throwable) =
        kotlinx.coroutines.handleCoroutineException(context, exception)
}

package app.core

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope

/** A coroutine scope over [context] that also carries the dispatcher for blocking work. */
class DispatchScope(val context: CoroutineContext, val blockingScheduler: TaskDispatcher?) : CoroutineScope {
    override val coroutineContext: CoroutineContext
        get() = context
}

package app.core

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher

/**
 * [continuation] resumed through [dispatcher]: a resume is posted to the dispatcher when it asks
 * for dispatching, and runs in place otherwise. [reusableContinuation] is the slot a suspending
 * call may park a reusable cancellable continuation in (claimed with RequestExecutor.claimedMarker
 * while one is being handed over).
 */
class DispatchedContinuation(
    @JvmField val dispatcher: CoroutineDispatcher,
    @JvmField val continuation: kotlin.coroutines.Continuation<Any?>
) : kotlin.coroutines.Continuation<Any?> {

    @Volatile
    @JvmField
    var reusableContinuation: Any? = null

    /** The count (or the single element) of the context's thread-local elements, installed while it runs. */
    @JvmField
    val countOrElement: Any = ThreadContexts.countOrElement(continuation.context)

    override val context: CoroutineContext
        get() = continuation.context

    override fun resumeWith(result: Result<Any?>) {
        val context = context
        if (dispatcher.isDispatchNeeded(context)) {
            dispatcher.dispatch(context, Runnable { continuation.resumeWith(result) })
        } else {
            continuation.resumeWith(result)
        }
    }

    override fun toString(): String = "DispatchedContinuation[$dispatcher, $continuation]"

    companion object {
        @JvmField
        val reusableContinuationUpdater: AtomicReferenceFieldUpdater<DispatchedContinuation, Any?> =
            AtomicReferenceFieldUpdater.newUpdater(DispatchedContinuation::class.java, Any::class.java, "reusableContinuation")
    }
}

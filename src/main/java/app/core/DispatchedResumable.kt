package app.core

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher

/**
 * [delegate] resumed through [dispatcher]: a resume is posted when the dispatcher asks for it and
 * runs in place otherwise, either way with the context's thread-local elements installed.
 * [reusable] is the slot a suspending call parks its reusable CancellableTask in.
 */
class DispatchedResumable(
    @JvmField val dispatcher: CoroutineDispatcher,
    @JvmField val delegate: Resumable
) : Continuation2<Any?> {

    @Volatile
    @JvmField
    var reusable: Any? = null

    override val context: CoroutineContext
        get() = delegate.context

    /** Computed once: the count (or the single element) of the context's thread-local elements. */
    val countOrElement: Any by lazy { ThreadContexts.countOrElement(context) }

    override fun resumeWith(result: Any?) {
        val context = context
        if (dispatcher.isDispatchNeeded(context)) {
            dispatcher.dispatch(context, Runnable { resumeInContext(result) })
        } else {
            resumeInContext(result)
        }
    }

    private fun resumeInContext(result: Any?) {
        val context = context
        val oldValue = ThreadContexts.update(context, countOrElement)
        try {
            delegate.resumeWith(result)
        } finally {
            ThreadContexts.restore(context, oldValue)
        }
    }

    override fun toString(): String = "DispatchedResumable[$dispatcher, $delegate]"

    companion object {
        @JvmField
        val reusableUpdater: AtomicReferenceFieldUpdater<DispatchedResumable, Any?> =
            AtomicReferenceFieldUpdater.newUpdater(DispatchedResumable::class.java, Any::class.java, "reusable")
    }
}

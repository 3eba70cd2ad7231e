package app.core

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.DisposableHandle

/**
 * A one-shot continuation over [delegate]. [resumeMode] is how it resumes: 1 cancellable, 2
 * cancellable and reusable (kept in a DispatchedResumable's slot), 4 undispatched. [state] is
 * ActiveMarker.instance until the first resume stores the raw result (a value, a failure box or
 * a CompletedResume); [decision] is UNDECIDED until the suspending call and the resume have met.
 */
class CancellableTask(
    @JvmField val resumeMode: Int,
    @JvmField val delegate: Resumable
) : Continuation2<Any?>, ReusableContinuation {

    @Volatile
    @JvmField
    var decision: Int = UNDECIDED

    @Volatile
    @JvmField
    var state: Any? = ActiveMarker.instance

    /** The handle that ties this task to its parent job, if any. */
    @JvmField
    var parentHandle: DisposableHandle? = null

    override val context: CoroutineContext
        get() = delegate.context

    val isActive: Boolean
        get() = state === ActiveMarker.instance

    /** The failure a resumed [state] holds, or null for a successful one. */
    fun getExceptionalResult(state: Any?): Throwable? =
        Results.exceptionOf(if (state is CompletedResume) state.result else state)

    /** The value a successful [state] holds. */
    fun getSuccessfulResult(state: Any?): Any? = if (state is CompletedResume) state.result else state

    /** Cuts this task from its parent job; later calls do nothing. */
    fun detachChild() {
        val handle = parentHandle ?: return
        handle.dispose()
        parentHandle = null
    }

    override fun detach() = detachChild()

    /** Stores [result] once and resumes the delegate with it; a second resume throws. */
    override fun resumeWith(result: Any?) {
        if (!stateUpdater.compareAndSet(this, ActiveMarker.instance, result)) {
            throw IllegalStateException("Already resumed, but proposed with update $result")
        }
        if (resumeMode != MODE_REUSABLE) {
            detachChild()
        }
        x.ViewFinder.resume(this, delegate, resumeMode == MODE_UNDISPATCHED && delegate is DispatchedResumable)
    }

    override fun toString(): String = "CancellableTask(mode=$resumeMode, state=$state)"

    companion object {
        const val UNDECIDED = 536870911
        const val MODE_CANCELLABLE = 1
        const val MODE_REUSABLE = 2
        const val MODE_UNDISPATCHED = 4

        @JvmField
        val stateUpdater: AtomicReferenceFieldUpdater<CancellableTask, Any?> =
            AtomicReferenceFieldUpdater.newUpdater(CancellableTask::class.java, Any::class.java, "state")

        @JvmField
        val decisionUpdater: AtomicIntegerFieldUpdater<CancellableTask> =
            AtomicIntegerFieldUpdater.newUpdater(CancellableTask::class.java, "decision")
    }
}

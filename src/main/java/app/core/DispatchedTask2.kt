/*
 * Runs one coroutine resumption as a task: it takes the stored state and resumes the wrapped
 * continuation with either a result or a failure. run installs the continuation's thread context
 * first and restores it afterwards. For resume modes 1 and 2 it also checks the continuation's
 * Job. Subclasses supply the state through takeState, the continuation through getDelegate, and a
 * cancellation hook through onCancelled. Any throwable that escapes this process is wrapped and
 * reported through handleFatalException instead of being rethrown.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.coroutines.InternalCoroutinesApi::class)

package app.core

import java.util.concurrent.CancellationException
import kotlinx.coroutines.CompletedExceptionally as ExceptionalState
import kotlinx.coroutines.Job as CancellableJob
import kotlinx.coroutines.Job.Key as JobKey

abstract class DispatchedTask2(@JvmField public var resumeMode: Int) :
    RunnableJob(0L, TaskContexts.DEFAULT) {

    public abstract fun onCancelled(state: Any?, cause: CancellationException)

    public abstract fun getDelegate(): Continuation2<Any?>

    /**
     * A state counts as failed only when it is an ExceptionalState, and its cause is returned.
     * Every other state yields null.
     */
    public open fun getExceptionalResult(state: Any?): Throwable? {
        return (state as? ExceptionalState)?.cause
    }

    /**
     * Hands the state through unchanged by default; subclasses may unwrap it.
     */
    public open fun getSuccessfulResult(state: Any?): Any? = state

    public abstract fun takeState(): Any?

    public final override fun run() {
        val taskContext = this.taskContext
        var fatalException: Throwable? = null
        try {
            // The delegate must be a DispatchedWrapper. Otherwise the cast throws, and the catch
            // below reports it as a fatal exception.
            val dispatched = getDelegate() as DispatchedWrapper
            val continuation = dispatched.continuation
            val countOrElement = dispatched.countOrElement
            val context = continuation.context
            // Installs the context's thread elements and keeps the previous values so the finally
            // block can restore them.
            val oldValue = ThreadContexts.update(context, countOrElement)
            val undispatched =
                if (oldValue !== ThreadContexts.NO_ELEMENTS) UndispatchedCompletions.update(continuation, context, oldValue) else null
            try {
                val jobContext = continuation.context
                // takeState is called exactly once for each run, and its value drives both the
                // success path and the failure path.
                val state = takeState()
                val exception = getExceptionalResult(state)
                // resume modes 1 and 2 are the cancellable ones
                val job =
                    if (exception == null && (resumeMode == 1 || resumeMode == 2)) jobContext[JobKey] as CancellableJob? else null
                // An inactive job wins over a successful state: onCancelled sees the state, and
                // the continuation gets the job's cancellation exception instead of the value.
                if (job != null && !job.isActive) {
                    val cause = job.getCancellationException()
                    onCancelled(state, cause)
                    continuation.resumeWith(Result.failure(cause))
                } else {
                    if (exception != null) {
                        continuation.resumeWith(Result.failure(exception))
                    } else {
                        continuation.resumeWith(Result.success(getSuccessfulResult(state)))
                    }
                }
            } finally {
                // The old thread context is restored unless an undispatched completion exists and
                // reports that it must not be cleared yet.
                if (undispatched == null || undispatched.clearThreadContext()) {
                    ThreadContexts.restore(context, oldValue)
                }
            }
        } catch (e: Throwable) {
            // Nothing is rethrown; errors from resuming are kept and passed to
            // handleFatalException.
            fatalException = e
        } finally {
            val finallyException: Throwable? = runCatching { taskContext.javaClass }.exceptionOrNull()
            handleFatalException(fatalException, finallyException)
        }
    }

    /**
     * If both arguments are null it does nothing. If both are set, the second is attached as
     * suppressed to the first. The cause is therefore the first argument when present, or else the
     * second, and the early return guarantees it is non-null. It is wrapped and sent to the
     * delegate's context handler.
     */
    public fun handleFatalException(exception: Throwable?, finallyException: Throwable?) {
        if (exception == null && finallyException == null) return
        if (exception != null && finallyException != null) {
            exception.addSuppressed(finallyException)
        }
        val cause = exception ?: finallyException
        val reason = CoroutineMachineryException(
            "Fatal exception in coroutines machinery for $this. " +
                    "Please read KDoc to 'handleFatalException' method and report this incident to maintainers",
            cause!!
        )
        AppUtils4.handleCoroutineException(getDelegate().context, reason)
    }
}

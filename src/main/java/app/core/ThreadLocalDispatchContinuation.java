/*
 * Dispatched continuation that saves a coroutine context with its thread-context state in a
 * ThreadLocal, so afterResume can restore that state before resuming the wrapped continuation. The
 * constructor adds DispatcherKey.INSTANCE to the context when it is absent. afterResume first
 * restores and clears any saved pair, then resumes the inner continuation inside its own updated
 * thread context, restoring it afterward unless a completion's tryRestore returns false.
 */
package app.core;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.coroutines.CoroutineContext;

public final class ThreadLocalDispatchContinuation extends DispatchedContinuationBase {
    public final ThreadLocal contextHolder = new ThreadLocal();
    /**
     * Set by the first saveContext and never cleared, so afterResume skips the ThreadLocal lookup
     * when nothing has ever been saved.
     */
    private volatile boolean threadLocalIsSet;

    public ThreadLocalDispatchContinuation(CoroutineContext coroutineContext, Continuation2 continuation2) {
        super(coroutineContext.get(DispatcherKey.INSTANCE) == null ? coroutineContext.plus(DispatcherKey.INSTANCE) : coroutineContext, continuation2);
        // When the wrapped continuation's interceptor is not a BaseDispatcher, the thread context
        // is updated and at once restored only to capture the returned state, which is saved with
        // the context.
        if (!(continuation2.getContext().get(kotlin.coroutines.ContinuationInterceptor.Key) instanceof BaseDispatcher)) {
            Object updateThreadContext = ThreadContextUtilsKt.updateThreadContext(coroutineContext, null);
            ThreadContextUtilsKt.restoreThreadContext(coroutineContext, updateThreadContext);
            saveContext(coroutineContext, updateThreadContext);
        }
    }

    /**
     * Returns false only when a context was saved at some point but this thread now holds none;
     * either way this thread's entry is removed.
     */
    public final boolean tryRestore() {
        boolean z = this.threadLocalIsSet && this.contextHolder.get() == null;
        this.contextHolder.remove();
        return !z;
    }

    public final void saveContext(CoroutineContext coroutineContext, Object obj) {
        this.threadLocalIsSet = true;
        this.contextHolder.set(new Pair(coroutineContext, obj));
    }

    @Override
    public final void afterResume(Object obj) {
        if (this.threadLocalIsSet) {
            Pair pair = (Pair) this.contextHolder.get();
            if (pair != null) {
                ThreadContextUtilsKt.restoreThreadContext((CoroutineContext) pair.getFirst(), pair.getSecond());
            }
            this.contextHolder.remove();
        }
        Object unwrap = Analytics2.unwrap(obj);
        Continuation2 continuation2 = this.continuation;
        CoroutineContext context = continuation2.getContext();
        Object updateThreadContext = ThreadContextUtilsKt.updateThreadContext(context, null);
        // A completion to check is looked up only when the context has thread elements; in the
        // finally block the restore runs when there is none or when its tryRestore returns true.
        ThreadLocalDispatchContinuation updateUndispatchedCompletion = updateThreadContext != ThreadContextUtilsKt.getNoThreadElements() ? CoroutineContextKt.updateUndispatchedCompletion(continuation2, context, updateThreadContext) : null;
        try {
            this.continuation.resumeWith(unwrap);
            Unit unit = Unit.INSTANCE;
        } finally {
            if (updateUndispatchedCompletion == null || updateUndispatchedCompletion.tryRestore()) {
                ThreadContextUtilsKt.restoreThreadContext(context, updateThreadContext);
            }
        }
    }
}

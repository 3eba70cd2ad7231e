/*
 * Continuation base that wraps itself in a dispatched continuation when its context holds a
 * dispatcher, and caches that wrapper. intercepted() builds the wrapper once and stores it.
 * releaseIntercepted() waits while a reusable slot is claimed, then detaches it and swaps the
 * cache for a completed marker.
 */
package app.core

import kotlin.coroutines.Continuation
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher as TaskDispatcher

public abstract class InterceptedContinuation public constructor(
    private val _context: CoroutineContext?,
    en: Continuation<Any?>?
) : BaseContinuation(en) {

    /**
     * Throws if the context was null; the secondary constructor takes the context from the wrapped
     * continuation.
     */
    public override val context: CoroutineContext
        get() = _context!!

    @Transient
    private var intercepted: Continuation<Any?>? = null

    public constructor(en: Continuation<Any?>?) : this(en?.context, en)

    /**
     * Without a dispatcher in the context, the continuation itself is cached and returned.
     */
    public fun intercepted(): Continuation<Any?> =
        intercepted
            ?: ((context[ContinuationInterceptor] as TaskDispatcher?)?.let { DispatchedContinuation(it, this) } ?: this)
                .also { intercepted = it }

    public override fun releaseIntercepted() {
        val intercepted = intercepted
        // Nothing is detached when no wrapper was built or the cache holds this continuation
        // itself.
        if (intercepted != null && intercepted !== this) {
            context[ContinuationInterceptor]!! as TaskDispatcher
            val dispatched = intercepted as DispatchedContinuation
            val updater = DispatchedContinuation.reusableContinuationUpdater
            // Spin until the reusable continuation is no longer claimed.
            while (updater.get(dispatched) === RequestExecutor.claimedMarker) {}
            (updater.get(dispatched) as? ReusableContinuation)?.detach()
        }
        // The marker is non-null, so a later intercepted() call returns it instead of building a
        // new wrapper.
        this.intercepted = CompletedContinuation.INSTANCE
    }
}

@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.core

import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/**
 * Schedules the timeout of [coroutine] and starts [block] in it without dispatching.
 * Returns [COROUTINE_SUSPENDED] while the block has not completed yet. When the block ends with the
 * timeout of this very [coroutine], its own result is returned (or its own failure thrown);
 * any other failure is thrown.
 */
internal fun <T> runTimeoutBlock(coroutine: TimeoutCoroutine, block: suspend CoroutineScope.() -> T): Any? {
    // The timeout is scheduled before the block starts, so a block that suspends right away is
    // still bounded by coroutine.time.
    val handle = DelayHelper.getDelay(coroutine.uCont.context).invokeOnTimeout(coroutine.time, coroutine, coroutine.context)
    // Disposes the timer when the coroutine completes, so a block that finishes early leaves no
    // pending timeout.
    coroutine.invokeOnCompletion(DisposeHandler(handle, 0))
    val result: Any? = try {
        @Suppress("UNCHECKED_CAST")
        (block as Function2<Any?, Any?, Any?>).invoke(coroutine, coroutine)
    } catch (e: Throwable) {
        // A synchronous throw is turned into a failure state so it goes through makeCompletingOnce
        // like any other result.
        CompletedFailure(e, false)
    }
    if (result === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
    val state = coroutine.makeCompletingOnce(result)
    // Children are still running; the final result is delivered later through uCont.
    if (state === JobSupportHelper.COMPLETING_WAITING_CHILDREN) return COROUTINE_SUSPENDED
    if (state is CompletedFailure) {
        val cause = state.cause
        // Only the timeout of this coroutine is handled here; an outer timeout or any other
        // failure propagates.
        if (cause !is TimeoutFailure || cause.coroutine !== coroutine) throw cause
        // This coroutine's own timeout fired, but the block had already produced an outcome, so
        // that outcome wins.
        if (result is CompletedFailure) throw result.cause
        return result
    }
    return JobSupportHelper.unboxState(state)
}

/**
 * Runs [block] with a timeout of [timeMillis] and returns `null` instead of failing when it times out.
 * A non-positive [timeMillis] returns `null` at once.
 *
 * @see withTimeout
 */
suspend fun <T> withTimeoutOrNull(timeMillis: Long, block: suspend CoroutineScope.() -> T): T? {
    if (timeMillis <= 0L) return null
    // Kept so the catch can tell this call's timeout from one thrown by a nested timeout.
    var coroutine: TimeoutCoroutine? = null
    try {
        return suspendCoroutineUninterceptedOrReturn { uCont ->
            val timeoutCoroutine = TimeoutCoroutine(timeMillis, uCont)
            coroutine = timeoutCoroutine
            runTimeoutBlock(timeoutCoroutine, block)
        }
    } catch (e: TimeoutFailure) {
        // Return null if it's our exception, otherwise propagate it upstream (e.g. in case of nested withTimeouts)
        if (e.coroutine === coroutine) {
            return null
        }
        throw e
    }
}

/**
 * Runs [block] with a timeout of [timeMillis]; a non-positive [timeMillis] throws [TimeoutFailure] at once.
 *
 * @see withTimeoutOrNull
 */
suspend fun <T> withTimeout(timeMillis: Long, block: suspend CoroutineScope.() -> T): T {
    // Fails before the block starts, so the block never runs.
    if (timeMillis <= 0L) throw TimeoutFailure("Timed out immediately", null)
    return suspendCoroutineUninterceptedOrReturn { uCont ->
        runTimeoutBlock(TimeoutCoroutine(timeMillis, uCont), block)
    }
}

package app.core

import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.resume

/**
 * A select waiting on one channel receive. A clause either sets [pendingResult] while it
 * registers, or parks the select in a channel cell, where a sender later completes it.
 */
class SelectRegistration(@JvmField val context: CoroutineContext) : SelectClause, Waiter {
    /** The result found while registering, or [NO_RESULT]. */
    @Volatile
    @JvmField
    var pendingResult: Any? = NO_RESULT

    private var segment: BaseSegment? = null
    private var index: Int = -1
    private var continuation: kotlinx.coroutines.CancellableContinuation<Any?>? = null
    private var done = false

    override fun attachToSegment(segment: BaseSegment, index: Int) {
        this.segment = segment
        this.index = index
    }

    override fun tryResumeWith(channel: Channel, element: Any?): Boolean = trySelect(channel, element)

    override fun trySelect(clauseObject: Any, result: Any?): Boolean {
        val waiting = synchronized(this) {
            if (done) return false
            done = true
            pendingResult = result
            continuation.also { continuation = null }
        }
        waiting?.resume(result)
        return true
    }

    /** The result: the one found while registering, or the one a sender hands over later. */
    suspend fun awaitResult(): Any? {
        synchronized(this) {
            if (pendingResult !== NO_RESULT) return pendingResult
        }
        return suspendCancellableCoroutine { cont ->
            val ready = synchronized(this) {
                if (done) true else {
                    continuation = cont
                    false
                }
            }
            if (ready) cont.resume(pendingResult)
            cont.invokeOnCancellation {
                val parked = synchronized(this) {
                    if (done) null else {
                        done = true
                        continuation = null
                        segment
                    }
                }
                parked?.onCancellation(index, context)
            }
        }
    }

    companion object {
        /** No result yet. */
        @JvmField
        val NO_RESULT: Any = ChannelConstants.ChannelSymbol("NO_RESULT")
    }
}

@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.coroutines.InternalCoroutinesApi::class)

package app.core

import kotlinx.coroutines.CancellableContinuationImpl

/**
 * A receiver of a [Channel] that waits in a cell: a cancellable continuation over [delegate] (the
 * receiving coroutine, intercepted). A sender hands it the element ([tryResumeWith]); when the
 * receiver is cancelled, its cell is cleaned.
 */
class ReceiveWaiter(delegate: kotlin.coroutines.Continuation<Any?>) : Waiter {
    private val cont = CancellableContinuationImpl<Any?>(delegate, MODE_CANCELLABLE)

    init {
        cont.initCancellability()
    }

    /** The receiver was parked in cell [index] of [segment]: a cancellation cleans that cell. */
    fun invokeOnCancellation(segment: ChannelSegment, index: Int) = attachToSegment(segment, index)

    override fun attachToSegment(segment: BaseSegment, index: Int) {
        cont.invokeOnCancellation { segment.onCancellation(index, cont.context) }
    }

    override fun tryResumeWith(channel: Channel, element: Any?): Boolean {
        val token = cont.tryResume(element, null) ?: return false
        cont.completeResume(token)
        return true
    }

    fun resumeWith(result: Result<Any?>) = cont.resumeWith(result)

    /** Resumes the receiver with [value]; [onCancellation] runs if it was cancelled meanwhile. */
    fun resume(onCancellation: ((Throwable) -> Unit)?, value: Any?) = cont.resume(value, onCancellation)

    /** Lets go of the receiving coroutine's reusable continuation after a failure. */
    fun releaseClaimedReusable() = cont.releaseClaimedReusableContinuation()

    /** The element, or the suspension marker while the receiver still waits. */
    fun getResult(): Any? = cont.getResult()

    private companion object {
        /** The resume mode of a cancellable continuation. */
        const val MODE_CANCELLABLE = 1
    }
}

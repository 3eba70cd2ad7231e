@file:OptIn(InternalCoroutinesApi::class)

package app.core

import kotlinx.coroutines.AbstractCoroutine
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.SendChannel
import kotlin.coroutines.CoroutineContext

/**
 * A coroutine that sends into [buffer]: the channel is closed when the coroutine completes, and
 * closed with the cause when it fails or is cancelled. [output] is the side a collector reads.
 */
class ProducerJob(parentContext: CoroutineContext, private val buffer: Channel<Any?>) :
    AbstractCoroutine<Unit>(parentContext, true, true), ProducerScope<Any?>, SendChannel<Any?> by buffer {

    override val channel: SendChannel<Any?>
        get() = this

    val output: ReceiveChannel<Any?>
        get() = buffer

    /** Starts the body with the CoroutineStart of ordinal [mode]. */
    fun start(mode: Int, receiver: ProducerJob, block: suspend (ProducerScope<Any?>) -> Unit) {
        start(CoroutineStart.entries[mode], receiver, block)
    }

    override fun onCompleted(value: Unit) {
        buffer.close()
    }

    override fun onCancelled(cause: Throwable, handled: Boolean) {
        buffer.close(cause)
    }
}

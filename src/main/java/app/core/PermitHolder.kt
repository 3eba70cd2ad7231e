package app.core

import kotlinx.coroutines.channels.ReceiveChannel

/**
 * Takes the signals of [channel] one at a time: [acquire] waits for the next signal (false once the
 * channel is closed), [release] takes it.
 */
class PermitHolder(channel: ReceiveChannel<Any?>) {
    private val iterator = channel.iterator()

    suspend fun acquire(): Boolean = iterator.hasNext()

    fun release(): Any? = iterator.next()
}

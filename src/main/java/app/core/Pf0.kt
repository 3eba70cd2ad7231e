package app.core

import kotlinx.coroutines.channels.SendChannel

/**
 * A producer over a send channel: [w] sends each value into the channel, suspending while the
 * channel is full.
 */
class Pf0(channel: SendChannel<Any?>) : ProducerHandle {
    @JvmField
    val w: Port = Port(channel)

    class Port(val channel: SendChannel<Any?>) {
        suspend fun g(value: Any?) {
            channel.send(value)
        }
    }
}

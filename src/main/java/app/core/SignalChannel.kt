package app.core

import kotlinx.coroutines.channels.Channel

/** A coroutine channel of untyped elements: invalidation signals in, query results out. */
typealias SignalChannel = Channel<Any?>

/** Sends [value] into the channel, suspending while it is full. */
suspend fun SignalChannel.emit(value: Any?) = send(value)

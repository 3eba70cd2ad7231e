package app.core

/** The outcome of a channel send: the library's ChannelResult. */
typealias SendResult<T> = kotlinx.coroutines.channels.ChannelResult<T>

@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.core

/** The failed state of a channel result: the library's ChannelResult.Closed. */
internal typealias ClosedResult = kotlinx.coroutines.channels.ChannelResult.Closed

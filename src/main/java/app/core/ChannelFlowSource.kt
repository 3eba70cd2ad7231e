@file:OptIn(kotlinx.coroutines.InternalCoroutinesApi::class)

package app.core

import kotlinx.coroutines.flow.internal.ChannelFlow

/** kotlinx's channel-backed flow, whose producer a collector may start in its own scope. */
typealias ChannelFlowSource = ChannelFlow<Any?>

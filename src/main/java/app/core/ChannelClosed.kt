/*
 * A closed-channel failure result holding an optional cause; two instances are equal when their
 * causes are equal, and the suppressions let it extend the library's failed-result class.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.core

import kotlinx.coroutines.channels.ChannelResult.Failed as ChannelState

class ChannelClosed(val cause: Throwable?) : ChannelState() {
    override fun equals(other: Any?): Boolean {
        return other is ChannelClosed && cause == other.cause
    }
    override fun hashCode(): Int = cause?.hashCode() ?: 0
    override fun toString(): String = "Closed($cause)"
}

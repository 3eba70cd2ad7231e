package app.core

import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf

/** The sharing policies that need no parameters. */
object SharingModes {
    /** Starts at once and never stops. */
    @JvmField
    val eager: SharingMode = object : SharingMode {
        override fun commandsFor(subscriptionCount: ValueFlow<Int>) = flowOf(ShareCommand.START)
        override fun toString(): String = "SharingStarted.Eagerly"
    }

    /** Starts with the first subscriber and never stops. */
    @JvmField
    val lazy: SharingMode = object : SharingMode {
        override fun commandsFor(subscriptionCount: ValueFlow<Int>) = flow {
            subscriptionCount.first { it > 0 }
            emit(ShareCommand.START)
        }
        override fun toString(): String = "SharingStarted.Lazily"
    }
}

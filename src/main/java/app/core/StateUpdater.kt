package app.core

import kotlinx.coroutines.flow.MutableStateFlow

/** Sets the value of a view model's state flow. */
object StateUpdater {
    /** Gives [flow] of [owner] the new [value]; collectors see it unless it equals the old one. */
    @JvmStatic
    fun <T> update(owner: Any?, flow: MutableStateFlow<T>, value: T) {
        flow.value = value
    }

    /** The same as [update], under the name the feed pages use. */
    @JvmStatic
    fun <T> load(owner: Any?, flow: MutableStateFlow<T>, value: T) = update(owner, flow, value)
}

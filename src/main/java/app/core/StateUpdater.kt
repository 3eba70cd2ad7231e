package app.core

import kotlinx.coroutines.flow.MutableStateFlow

/** Sets the value of a view model's state flow. */
object StateUpdater {
    /** Gives [flow] of [owner] the new [value]; collectors see it unless it equals the old one. */
    @JvmStatic
    fun <T> update(owner: Any?, flow: MutableStateFlow<T>, value: T) {
        flow.value = value
    }
}

package app.core

import kotlinx.coroutines.flow.MutableStateFlow

/** Sets the value of a view model's state flow. */
object StateUpdater {
    /** Gives [flow] of [owner] the new [value]; collectors see it unless it equals the old one. */
    @JvmStatic
    fun update(owner: Any?, flow: MutableStateFlow<Any?>, value: Any?) {
        flow.value = value
    }
}

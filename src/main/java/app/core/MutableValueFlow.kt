package app.core

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/** A value that can be watched as a flow and replaced with [update]. */
class MutableValueFlow<T>(initial: T) {
    private val state = MutableStateFlow(initial)

    val flow: StateFlow<T>
        get() = state

    val value: T
        get() = state.value

    fun update(value: T) {
        state.value = value
    }
}

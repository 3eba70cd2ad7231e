package app.core

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/** Tells whoever watches a request that it was destroyed; [emit] with true marks it. */
class DestroySignal {
    private val state = MutableStateFlow(false)

    val destroyed: StateFlow<Boolean>
        get() = state

    fun emit(value: Boolean) {
        state.value = value
    }
}

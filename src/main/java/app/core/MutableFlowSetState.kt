package app.core

import kotlinx.coroutines.flow.MutableStateFlow

/** Sets the state flow's value (under the name the state holders' callers use). */
fun <T> MutableStateFlow<T>.setState(value: T) {
    this.value = value
}

/** Sets the state flow's value: the same as [setState], under the name the tab loader uses. */
fun <T> MutableStateFlow<T>.publish(value: T) = setState(value)

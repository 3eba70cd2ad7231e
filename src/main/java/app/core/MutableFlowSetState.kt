package app.core

import kotlinx.coroutines.flow.MutableStateFlow

/** Sets the state flow's value (under the name the state holders' callers use). */
fun <T> MutableStateFlow<T>.setState(value: T) {
    this.value = value
}

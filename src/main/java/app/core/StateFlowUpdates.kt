package app.core

import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Sets the flow's value to [value]: at once when [expected] is null, otherwise only while the
 * value is still [expected].
 */
fun <T> MutableStateFlow<T>.set(expected: T?, value: T): Boolean {
    if (expected == null) {
        this.value = value
        return true
    }
    return compareAndSet(expected, value)
}

/** [set] under the name of the state flow's own update. */
fun <T> MutableStateFlow<T>.updateState(expected: T?, value: T): Boolean = set(expected, value)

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

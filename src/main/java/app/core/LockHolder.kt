package app.core

import kotlinx.coroutines.flow.MutableStateFlow

/** A state flow: the current value, and a flow of each new one, that collectors lock slots of. */
typealias LockHolder<T> = MutableStateFlow<T>

/**
 * Sets the value to [newValue] when it is [expected]; a null [expected] sets it whatever it is.
 * Returns whether the value was set.
 */
@Suppress("UNCHECKED_CAST")
fun <T> MutableStateFlow<T>.updateState(expected: Any?, newValue: T): Boolean {
    if (expected == null) {
        value = newValue
        return true
    }
    return compareAndSet(expected as T, newValue)
}

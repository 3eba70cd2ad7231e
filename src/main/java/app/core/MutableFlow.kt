package app.core

import kotlinx.coroutines.flow.MutableStateFlow

/** A state flow that a view model holds and updates: a MutableStateFlow under the project's name. */
typealias MutableFlow<T> = MutableStateFlow<T>

/** A held state, read as value and replaced by updateState, whatever it holds. */
typealias StateHolder = MutableStateFlow<*>

/** The held states that a news-change collector writes to. */
typealias ValueState = MutableStateFlow<*>

/**
 * Replaces the held value by [newState] when it is [expected], or in any case when [expected] is
 * null; says whether it was replaced.
 */
@Suppress("UNCHECKED_CAST")
fun MutableStateFlow<*>.updateState(expected: Any?, newState: Any?): Boolean {
    val flow = this as MutableStateFlow<Any?>
    if (expected == null) {
        flow.value = newState
        return true
    }
    return flow.compareAndSet(expected, newState)
}

fun <T> MutableStateFlow<T>.emitValue(value: T) {
    this.value = value
}

fun <T> MutableStateFlow<T>.setValue(value: T) {
    this.value = value
}

/** Sets the flow's value. */
fun <T> MutableStateFlow<T>.assign(value: T) {
    this.value = value
}

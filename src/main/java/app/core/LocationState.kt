package app.core

import kotlinx.coroutines.flow.StateFlow

/**
 * The read-only face of a view model's mutable state: collectors see every value the owner sets,
 * but cannot set one themselves.
 */
class LocationState<T>(private val source: StateFlow<T>) : StateFlow<T> by source {

    /** How far getting the device location has come. */
    enum class Status {
        LOADING,
        SUCCESS,
        FAILED,
    }
}

package app.core

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first

/** Flow operators in call form. */
object StreamOps {
    /** The flow without repeats of the same value in a row. */
    fun <T> distinctValues(flow: Flow<T>): Flow<T> = flow.distinctUntilChanged()

    /** Hands each command to [collector], cancelling the previous command's work on a new one. */
    suspend fun collectLatestValue(flow: Flow<ShareCommand>, collector: StateFlowCollector) {
        flow.collectLatest { collector.onStateChanged(it) }
    }

    /** Suspends until the flow emits a value that [predicate] accepts, and returns it. */
    suspend fun <T> firstMatching(flow: Flow<T>, predicate: suspend (T) -> Boolean): T =
        flow.first { predicate(it) }
}

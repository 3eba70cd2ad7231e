package app.core

import com.google.common.util.concurrent.ListenableFuture
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// The short names (from R8) under which the copies use the coroutine and future classes.

typealias yV<T> = ListenableFuture<T>

typealias ug<T> = CancellableContinuation<T>

typealias AE<T> = Flow<T>

typealias xu0 = Flow<Any?>

typealias EE<T> = FlowCollector<T>

/** Resumes with [value] right away in the caller's frame, when [dispatcher] is the continuation's own. */
@OptIn(ExperimentalCoroutinesApi::class)
fun <T> ug<T>.B(dispatcher: CoroutineDispatcher, value: T) {
    with(this) { dispatcher.resumeUndispatched(value) }
}

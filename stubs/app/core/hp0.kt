// Stands in for hp0 and uc0, the R8 names of kotlinx.coroutines' CancellableContinuation and CoroutineDispatcher as a delayed resume uses them.
package app.core

import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.ExperimentalCoroutinesApi

typealias hp0 = CancellableContinuation<Any?>

typealias uc0 = CoroutineDispatcher

/** Resumes with [value] in the caller's frame when [dispatcher] is the continuation's own. */
@OptIn(ExperimentalCoroutinesApi::class)
fun hp0.g(dispatcher: uc0?, value: Any?) {
    if (dispatcher == null) {
        resumeWith(Result.success(value))
    } else {
        with(this) { dispatcher.resumeUndispatched(value) }
    }
}

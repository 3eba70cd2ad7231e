package app.core

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

// (DelegatingCoroutine.kt is taken by another file's function, so the class lives here.)

/**
 * The coroutine [ScopedCollector] launches for one value: runs [transform] on [value], emitting
 * into [downstream].
 */
class DelegatingCoroutine(
    private val transform: ScopeTransform,
    private val downstream: FlowCollector<Any?>,
    private val value: Any?,
) : suspend (CoroutineScope) -> Unit {
    /** The compiled call's form: [completion] is its continuation slot, unused. */
    constructor(
        transform: ScopeTransform,
        downstream: FlowCollector<Any?>,
        value: Any?,
        completion: Continuation<*>?,
    ) : this(transform, downstream, value)

    override suspend fun invoke(scope: CoroutineScope) {
        transform.transform(downstream, value)
    }
}

package app.core

import kotlinx.coroutines.flow.FlowCollector

/**
 * The transform of a latest-value flow: [transform] runs for one upstream value, emitting into
 * the downstream collector; [ScopedCollector] cancels a run when the next value comes.
 */
class ScopeTransform(
    val transform: suspend FlowCollector<Any?>.(value: Any?) -> Unit
)

package app.core

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.combine

/**
 * The body of a combine of [flows] (Flows or CombinedSources): each time any source emits (once
 * every source has emitted), [transform] gets the latest value of each and emits to [collector].
 * [arrayFactory] gives the array the values are copied into, or null to hand them on as they are.
 * [completion] is the compiled form's continuation slot and is not used.
 */
@Suppress("FunctionName", "UNUSED_PARAMETER")
fun CombineBlock(
    flows: Array<*>,
    arrayFactory: () -> Array<Any?>?,
    transform: TransformStep,
    collector: FlowCollector<Any?>,
    completion: Any?
): suspend CoroutineScope.() -> Unit = {
    val sources = flows.map { CombinedSource.asFlow(it) }
    combine(sources) { latest -> latest }.collect { latest ->
        val values = arrayFactory()?.also { latest.copyInto(it) } ?: latest
        transform.emitCombined(collector, values)
    }
}

/*
 * A fold step that adds one element to an accumulated coroutine context using plus.
 */
package app.core

import kotlin.coroutines.CoroutineContext

internal object ContextCombiner : (CoroutineContext, CoroutineContext.Element) -> CoroutineContext {
    override fun invoke(acc: CoroutineContext, element: CoroutineContext.Element): CoroutineContext =
        acc + element
}

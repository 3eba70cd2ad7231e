/*
 * Fold step that merges one element into an accumulated coroutine context with plus.
 */
package app.core

import kotlin.coroutines.CoroutineContext

class ContextPlusOperation : (CoroutineContext, CoroutineContext.Element) -> CoroutineContext {
    override fun invoke(acc: CoroutineContext, element: CoroutineContext.Element): CoroutineContext {
        return acc + element
    }
}

/*
 * Fold callback that stores each coroutine context element at index, then advances it; overflowing
 * contexts throws.
 */
package app.core

import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Ref

class ContextCollector(val contexts: Array<CoroutineContext>, val index: Ref.IntRef) : (Unit, CoroutineContext.Element) -> Unit {

    override fun invoke(a: Unit, element: CoroutineContext.Element) {
        contexts[index.element++] = element
    }

}

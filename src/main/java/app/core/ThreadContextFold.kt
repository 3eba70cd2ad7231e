/*
 * Fold step over a coroutine context that updates the thread for each ThreadContextElement. It
 * stores the value that call returns and the element under the same index in the state.
 */
package app.core

import kotlinx.coroutines.ThreadContextElement
import kotlin.coroutines.CoroutineContext

object ThreadContextFold : Function2<ThreadState, CoroutineContext.Element, ThreadState> {
    override operator fun invoke(state: ThreadState, element: CoroutineContext.Element): ThreadState {
        // Other elements leave the state unchanged.
        if (element is ThreadContextElement<*>) {
            @Suppress("UNCHECKED_CAST")
            val contextElement = element as ThreadContextElement<Any?>
            val oldState: Any? = contextElement.updateThreadContext(state.context)
            val values: Array<Any?> = state.values
            val index: Int = state.i
            values[index] = oldState
            val elements: Array<ThreadContextElement<Any?>> = state.elements
            // i advances once per thread element, so values and elements need room for every such
            // element in the context.
            state.i = index + 1
            elements[index] = contextElement
        }
        return state
    }
}

/*
 * Maps a coroutine context element to itself when it is a ScopedElement, and to null otherwise.
 */
package app.core

import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Lambda

object ElementFilter : Lambda<ScopedElement?>(1), Function1<CoroutineContext.Element, ScopedElement?> {
    public override fun invoke(element: CoroutineContext.Element): ScopedElement? {
        return element as? ScopedElement
    }
}

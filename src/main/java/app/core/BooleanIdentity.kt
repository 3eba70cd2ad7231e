package app.core

import kotlin.coroutines.CoroutineContext

// Fold step that keeps the accumulated value and ignores the element.
object BooleanIdentity : Function2<Boolean, CoroutineContext.Element, Boolean> {
    /**
     * Folding any context with this returns the initial value unchanged.
     */
    override fun invoke(result: Boolean, element: CoroutineContext.Element): Boolean = result
}

package app.core

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CopyableThreadContextElement
import kotlinx.coroutines.ExperimentalCoroutinesApi

/**
 * Marks a context whose coroutine was started undispatched; it is its own key, so a context holds
 * it at most once.
 */
object DispatcherKey : CoroutineContext.Element, CoroutineContext.Key<DispatcherKey> {
    override val key: CoroutineContext.Key<*>
        get() = this
}

/** Fold step that tells whether a context holds any element to be copied for a child coroutine. */
@OptIn(ExperimentalCoroutinesApi::class)
class CopyableElementCheck : (Boolean, CoroutineContext.Element) -> Boolean {
    override fun invoke(found: Boolean, element: CoroutineContext.Element): Boolean =
        found || element is CopyableThreadContextElement<*>

    companion object {
        @JvmField
        val instance = CopyableElementCheck()
    }
}

/**
 * Fold step that rebuilds a parent context for a new coroutine: copyable elements are replaced by
 * their copy for the child, the others are kept. [kind] is the step's variant, kept for callers.
 */
@OptIn(ExperimentalCoroutinesApi::class)
class ContextFoldLambda(val kind: Int) : (CoroutineContext, CoroutineContext.Element) -> CoroutineContext {
    override fun invoke(acc: CoroutineContext, element: CoroutineContext.Element): CoroutineContext =
        acc + if (element is CopyableThreadContextElement<*>) element.copyForChild() else element
}

/** Fold step that copies the copyable elements of an added context for the new coroutine. */
@OptIn(ExperimentalCoroutinesApi::class)
class CopyElementFold : (CoroutineContext, CoroutineContext.Element) -> CoroutineContext {
    override fun invoke(acc: CoroutineContext, element: CoroutineContext.Element): CoroutineContext =
        acc + if (element is CopyableThreadContextElement<*>) element.copyForChild() else element

    companion object {
        @JvmField
        val instance = CopyElementFold()
    }
}

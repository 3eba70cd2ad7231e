@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "CANNOT_OVERRIDE_INVISIBLE_MEMBER")

package app.core

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.flow.internal.ChildCancelledException
import kotlinx.coroutines.internal.ScopeCoroutine

/**
 * The scope a flow operator's body (such as CombineBlock) runs in, bound to the collecting call's
 * [continuation]: it completes when the body and all its children have, and a child that fails
 * (other than by the operator's own early stop) cancels it. [kind] tells the users apart.
 */
class CollectScope(
    context: CoroutineContext,
    continuation: kotlin.coroutines.Continuation<*>,
    @JvmField val kind: Int
) : ScopeCoroutine<Any?>(
    context,
    @Suppress("UNCHECKED_CAST") (continuation as kotlin.coroutines.Continuation<Any?>)
) {
    override fun childCancelled(cause: Throwable): Boolean {
        if (cause is ChildCancelledException) return true
        return cancelCoroutine(cause)
    }
}

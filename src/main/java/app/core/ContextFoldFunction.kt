/*
 * Fold step for a CoroutineContext that keeps the first KeyElement it meets; once one is found the
 * accumulator passes through unchanged, and if none is found the result is null.
 */
package app.core

import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Lambda

class ContextFoldFunction(arity: Int) : Lambda<KeyElement?>(arity), Function2<KeyElement?, CoroutineContext.Element, KeyElement?> {
    override fun invoke(acc: KeyElement?, element: CoroutineContext.Element): KeyElement? {
        return when {
            acc != null -> acc
            element is KeyElement -> element
            else -> null
        }
    }

    companion object FoldFunction {
        val instance = ContextFoldFunction(2)
    }
}

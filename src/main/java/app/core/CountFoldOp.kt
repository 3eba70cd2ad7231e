package app.core

import kotlinx.coroutines.ThreadContextElement
import kotlin.coroutines.CoroutineContext

/**
 * Fold step that counts the ThreadContextElements of a context. While only one is found, that
 * element itself is kept as the state; from the second on, the state is the count.
 */
object CountFoldOp : Function2<Any?, CoroutineContext.Element, Any?> {
    override fun invoke(countOrElement: Any?, element: CoroutineContext.Element): Any? {
        if (element !is ThreadContextElement<*>) return countOrElement
        val inCount = countOrElement as? Int ?: 1
        return if (inCount == 0) element else inCount + 1
    }
}

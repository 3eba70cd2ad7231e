@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.core

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.internal.NO_THREAD_ELEMENTS
import kotlinx.coroutines.internal.restoreThreadContext
import kotlinx.coroutines.internal.threadContextElements
import kotlinx.coroutines.internal.updateThreadContext

/** The thread-local elements of a coroutine context, installed on and removed from the running thread. */
object ThreadContexts {
    /** What update returns when the context has no thread-local elements. */
    @JvmField
    val noElements: Any = NO_THREAD_ELEMENTS

    /** The count (or the single element) of [context]'s thread-local elements. */
    @JvmStatic
    fun countOrElement(context: CoroutineContext): Any = threadContextElements(context)

    /** Installs [context]'s elements on this thread; the result is what [restore] needs to undo it. */
    @JvmStatic
    fun update(context: CoroutineContext, countOrElement: Any?): Any? = updateThreadContext(context, countOrElement)

    @JvmStatic
    fun restore(context: CoroutineContext, oldState: Any?) = restoreThreadContext(context, oldState)
}

/** What [ThreadContexts.update] returns when the context has no thread-local elements. */
val ThreadContexts.NO_ELEMENTS: Any
    get() = noElements

@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.core

import kotlin.coroutines.CoroutineContext

/**
 * Sets up and undoes the thread state that a context's thread context elements ask for, through
 * the coroutines library's own functions.
 */
object ThreadContextUtils {
    /** The state [updateThreadContext] gives when the context has no thread context elements. */
    @JvmField
    val noThreadElements: Any = kotlinx.coroutines.internal.NO_THREAD_ELEMENTS

    /** Applies the context's thread elements on this thread; gives the state to restore. */
    @JvmStatic
    fun updateThreadContext(context: CoroutineContext, countOrElement: Any?): Any? =
        kotlinx.coroutines.internal.updateThreadContext(context, countOrElement)

    /** Puts back the thread state [oldState] that [updateThreadContext] gave. */
    @JvmStatic
    fun restoreThreadContext(context: CoroutineContext, oldState: Any?) =
        kotlinx.coroutines.internal.restoreThreadContext(context, oldState)
}

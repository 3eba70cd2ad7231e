package app.core

import kotlinx.coroutines.ThreadContextElement
import kotlin.coroutines.CoroutineContext

/**
 * The saved thread-local values of the n ThreadContextElements of [context], filled in by
 * ThreadContextFold: [elements] and [values] share one index, [i] is the next free slot.
 */
class ThreadState(n: Int, @JvmField val context: CoroutineContext) {
    @JvmField
    val values: Array<Any?> = arrayOfNulls(n)

    @Suppress("UNCHECKED_CAST")
    @JvmField
    val elements: Array<ThreadContextElement<Any?>> = arrayOfNulls<ThreadContextElement<Any?>>(n) as Array<ThreadContextElement<Any?>>

    @JvmField
    var i: Int = 0

    /** The saved old values, by element index. */
    val contexts: Array<Any?>
        get() = values
}

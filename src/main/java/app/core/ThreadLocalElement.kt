/*
 * Puts an Int? into a ThreadLocal for as long as a coroutine holding this element runs on a
 * thread. updateThreadContext sets the value and returns the previous one, and
 * restoreThreadContext puts that previous value back when the coroutine leaves the thread.
 */
package app.core

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.ThreadContextElement

class ThreadLocalElement(
    @JvmField
    val value: Int?,
    @JvmField
    val threadLocal: ThreadLocal<Int?>,
) : ThreadContextElement<Int?> {
    override val key: ThreadLocalKey = ThreadLocalKey(threadLocal)

    override fun updateThreadContext(context: CoroutineContext): Int? {
        val oldState = threadLocal.get()
        threadLocal.set(value)
        return oldState
    }

    override fun restoreThreadContext(
        context: CoroutineContext,
        oldState: Int?,
    ) {
        threadLocal.set(oldState)
    }

    /**
     * get and minusKey match only this element's key: a lookup by it returns this element, and
     * removal by it leaves an empty context.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <E : CoroutineContext.Element> get(key: CoroutineContext.Key<E>): E? =
        if (this.key == key) this as E else null

    override fun minusKey(key: CoroutineContext.Key<*>): CoroutineContext =
        if (this.key == key) EmptyCoroutineContext else this

    override fun toString(): String = "ThreadLocal(value=$value, threadLocal = $threadLocal)"
}

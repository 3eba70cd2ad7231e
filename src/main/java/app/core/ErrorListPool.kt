package app.core

import androidx.core.util.Pools

/** Reuses the lists that collect the errors of the loaders a MultiLoader tries. */
class ErrorListPool(maxSize: Int = 20) {
    private val pool = Pools.SynchronizedPool<MutableList<Throwable>>(maxSize)

    fun acquire(): MutableList<Throwable> = pool.acquire() ?: ArrayList()

    fun release(list: MutableList<Throwable>) {
        list.clear()
        pool.release(list)
    }
}

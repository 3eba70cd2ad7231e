package app.core

import androidx.work.impl.utils.futures.SettableFuture

/**
 * Completes the future handed out for a callback: [future] is set once, with a value, a failure or
 * a cancellation; after that [tag], [future] and [cancellationFuture] are cleared. [tag] names the
 * operation for toString.
 */
class FutureCompleter<T> {
    @JvmField
    var tag: Any? = null

    @JvmField
    var future: Slot<T>? = Slot(SettableFuture.create())

    @JvmField
    var cancellationFuture: SettableFuture<Void>? = SettableFuture.create()

    @JvmField
    var attemptedSetting: Boolean = false

    /** Sets the value; false when the future was already done. */
    fun set(value: T): Boolean {
        attemptedSetting = true
        val slot = future
        val wasSet = slot != null && slot.delegate.set(value)
        if (wasSet) completed()
        return wasSet
    }

    /** Fails the future; false when it was already done. */
    fun setException(t: Throwable): Boolean {
        attemptedSetting = true
        val slot = future
        val wasSet = slot != null && slot.delegate.setException(t)
        if (wasSet) completed()
        return wasSet
    }

    /** Cancels the future with interruption; false when it was already done. */
    fun setCancelled(): Boolean {
        attemptedSetting = true
        val slot = future
        val wasSet = slot != null && slot.delegate.cancel(true)
        if (wasSet) completed()
        return wasSet
    }

    private fun completed() {
        tag = null
        future = null
        cancellationFuture = null
    }

    /** The future the callback's caller holds. */
    class Slot<T>(@JvmField val delegate: SettableFuture<T>)
}

/*
 * Disposes every held handle when the cancel handler is invoked or notified of cancellation,
 * ignoring the cause in both cases.
 */
package app.core

class DisposeHandlersOnCancel(
    val handles: Array<out AutoCloseable2>
) : CancelHandler2() {
    override fun invoke(cause: Throwable?) = disposeAll()
    override fun onCancelled(cause: Throwable?) = disposeAll()
    fun disposeAll() {
        for (handle in handles) handle.handle.dispose()
    }
    override fun toString() = "DisposeHandlersOnCancel[$handles]"
}

/*
 * Releases the owner's lock when invoked as a completion callback, whatever the throwable.
 */
package app.core

class CompletionHandler(
    private val owner: CoroutineScope2,
    @Suppress("UNUSED_PARAMETER") waiter: LockWaiter,
    private val mode: Int
) : (Throwable?) -> Unit {
    override fun invoke(throwable: Throwable?) {
        // Mode 0 keeps the recorded owner; any other mode clears it first.
        when (mode) {
            0 -> {}
            // clears the recorded owner before releasing
            else -> CoroutineScope2.ownerUpdater.set(owner, null)
        }
        owner.unlock(null)
    }
}

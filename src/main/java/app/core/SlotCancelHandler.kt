/*
 * Cancel handle that clears this waiter's slot in the channel buffer under the channel's lock,
 * then runs cleanUp.
 */
package app.core

import kotlinx.coroutines.DisposableHandle as CancelHandle

class SlotCancelHandler(
    val channel: SlotBuffer,
    val index: Long,
    val waiter: Any?,
    val continuation: Continuation3,
) : CancelHandle {
    override fun dispose() {
        synchronized(channel) {
            // Slots before the head have already been consumed, so there is nothing to clear.
            if (index < channel.headIndex()) return
            val os = channel.buffer!!
            // Identity check, so a slot now holding another entry is left as it is.
            if (AppUtils3.getSlot(os, index) !== this) return
            AppUtils3.setSlot(os, index, AppUtils3.EMPTY_SLOT)
            channel.cleanUp()
        }
    }
}

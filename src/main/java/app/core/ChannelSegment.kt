/*
 * Stores one segment of channel slots in a lock-free array and undoes a slot when its waiting
 * coroutine is cancelled. Each slot uses two adjacent cells, the element at 2*i and the state at
 * 2*i+1, and every helper below indexes through these formulas. On cancellation the state is moved
 * by compare-and-set from a waiting value to a final marker and the element is cleared.
 * Receiver-side cancellations are then reported to the owning channel, and the slot is counted as
 * cleaned.
 */
package app.core

import java.util.concurrent.atomic.AtomicReferenceArray
import kotlin.coroutines.CoroutineContext

class ChannelSegment(id: Long, prev: ChannelSegment?, val owner: Channel?, startSlotId: Int) :
    BaseSegment(id, prev, startSlotId) {
    override val maxSlots: Int get() = SEGMENT_SIZE

    // 每个槽位占两格：偶数位存元素，奇数位存状态
    val cells = AtomicReferenceArray<Any?>(SEGMENT_SIZE * 2)

    /**
     * index encodes the side: values at or above SEGMENT_SIZE are sender slots offset by
     * SEGMENT_SIZE, so if SEGMENT_SIZE were 32, index 35 would be sender slot 3 and index 3
     * receiver slot 3.
     */
    override fun onCancellation(index: Int, context: CoroutineContext) {
        val segmentSize = SEGMENT_SIZE
        val isSender = index >= segmentSize
        val i = if (isSender) index - segmentSize else index
        cells.get(i * 2)
        while (true) {
            val state = getState(i)
            when {
                state is Waiter || state is Sender -> {
                    // A sender cancellation marks the slot taken and a receiver cancellation marks
                    // it closed; a lost race goes back and rereads the state.
                    if (!casState(i, state, if (isSender) CHANNEL_SLOT_TAKEN else CHANNEL_SLOT_CLOSED)) {
                        continue
                    }
                    lazySetElement(i, null)
                    onCancelledRequest(i, !isSender)
                    if (isSender) {
                        owner!!
                    }
                }

                state === CHANNEL_SLOT_TAKEN || state === CHANNEL_SLOT_CLOSED -> {
                    lazySetElement(i, null)
                    if (isSender) {
                        owner!!
                    }
                }

                // 状态正在变化，重新读取
                state === CHANNEL_SLOT_POISONED || state === CHANNEL_SLOT_INTERRUPTED -> continue
                // Slots already in these states need no cleanup, so the loop just returns.
                state === CHANNEL_SLOT_BROKEN || state === CHANNEL_SLOT_EMPTY || state === CHANNEL_SLOT_RESUMED -> {
                }

                else -> error("unexpected state: $state")
            }
            return
        }
    }

    /**
     * Keeps retrying while the state cell still holds from, compared by reference, so false is
     * returned only once the cell is seen to hold something else.
     */
    fun casState(index: Int, from: Any?, to: Any?): Boolean {
        val pos = index * 2 + 1
        do {
            if (cells.compareAndSet(pos, from, to)) {
                return true
            }
        } while (cells.get(pos) === from)
        return false
    }

    fun getState(index: Int): Any? = cells.get(index * 2 + 1)

    /**
     * Only receiver slots are reported to owner, by global slot number id * SEGMENT_SIZE + index,
     * e.g. segment 2, slot 5 with a size of 32 gives 69; both sides then count the slot as
     * cleaned, and a null owner throws on a receiver cancellation.
     */
    fun onCancelledRequest(index: Int, receiver: Boolean) {
        if (receiver) {
            owner!!.onSlotCancelled(id * SEGMENT_SIZE + index)
        }
        onSlotCleaned()
    }

    /**
     * lazySet is an ordered store that other threads may observe later than a plain set.
     */
    fun lazySetElement(index: Int, value: Any?) {
        cells.lazySet(index * 2, value)
    }

    fun setState(index: Int, value: Any?) {
        cells.set(index * 2 + 1, value)
    }
}

/*
 * Hands out subscriber slots from an array that grows when full, with all bookkeeping done under a
 * lock on this. Allocation scans circularly from nextIndex for a slot that accepts tryAllocate.
 * Freeing a slot resumes the continuations it returns outside the lock. The subscriber count is
 * mirrored into a counter flow that is created on first request.
 */
package app.core

import kotlin.coroutines.resume

abstract class SharedFlowBase {
    var slots: Array<SharedFlowSlot?>? = null

    var nextIndex: Int = 0

    var subscriberCount: Int = 0

    private var countFlow: MutableCounterFlow? = null

    abstract fun createSlotArray(): Array<SharedFlowSlot?>

    abstract fun createSlot(): SharedFlowSlot

    fun allocateSlot(): SharedFlowSlot {
        var newCountFlow: MutableCounterFlow?
        val result = synchronized(this) {
            val cur = slots
            val a = when {
                cur == null -> createSlotArray().also { slots = it }
                // The array doubles when full. Example: size 2 with 2 subscribers grows to 4.
                subscriberCount >= cur.size -> cur.copyOf(2 * cur.size).also { slots = it }
                else -> cur
            }
            var index = nextIndex
            var slot: SharedFlowSlot
            while (true) {
                slot = a[index] ?: createSlot().also { a[index] = it }
                index++
                if (index >= a.size) index = 0
                // A slot that refuses allocation is skipped, and the scan wraps to 0 at the end of
                // the array.
                if (slot.tryAllocate(this)) break
            }
            nextIndex = index
            subscriberCount++
            newCountFlow = countFlow
            slot
        }
        // the subscription count is updated outside the lock
        newCountFlow?.addDelta(1)
        return result
    }

    fun freeSlot(slot: SharedFlowSlot) {
        val flow: MutableCounterFlow?
        val deferreds = synchronized(this) {
            --subscriberCount
            flow = countFlow
            // With no subscribers left, the next scan starts from slot 0.
            if (subscriberCount == 0) nextIndex = 0
            slot.release(this)
        }
        // Resuming outside the lock keeps resumed code from running while the lock is held.
        for (deferred in deferreds) deferred?.resume(Unit)
        // the subscription count is updated outside the lock
        flow?.addDelta(-1)
    }

    fun getCountFlow(): MutableCounterFlow {
        synchronized(this) {
            return countFlow ?: MutableCounterFlow(1, Int.MAX_VALUE, 2).also {
                // A new flow starts with the current subscriber count.
                it.tryEmit(subscriberCount)
                countFlow = it
            }
        }
    }
}

package app.core

import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicReference
import kotlin.coroutines.CoroutineContext

/**
 * One node of a linked list of fixed-size segments of cells; [id] numbers the segments from 0.
 * [pointers] counts the channel's own references to this segment (its send and receive
 * segments) when it is made.
 */
abstract class BaseSegment(@JvmField val id: Long, prev: BaseSegment?, pointers: Int) {
    private val prevRef = AtomicReference(prev)
    private val nextRef = AtomicReference<BaseSegment?>(null)
    private val cleanedSlots = AtomicInteger(0)
    private val pointerCount = AtomicInteger(pointers)

    /** The segment's number in the list. */
    val segmentId: Long get() = id

    /** How many cells the segment holds. */
    abstract val maxSlots: Int

    /** Called when the waiter parked in cell [index] is cancelled. */
    abstract fun onCancellation(index: Int, context: CoroutineContext)

    val previous: BaseSegment? get() = prevRef.get()

    val next: BaseSegment? get() = nextRef.get()

    /** Links [segment] after this one, unless another segment was linked first. */
    fun trySetNext(segment: BaseSegment): Boolean = nextRef.compareAndSet(null, segment)

    /** Drops the link to the previous segment, so segments already passed can be collected. */
    fun clearPrevious() {
        prevRef.lazySet(null)
    }

    /** Every cell is cleaned and nothing points here any more. */
    val isRemoved: Boolean get() = cleanedSlots.get() == maxSlots && pointerCount.get() == 0

    /** Counts one more cell that no sender or receiver will use again. */
    fun onSlotCleaned() {
        if (cleanedSlots.incrementAndGet() == maxSlots && pointerCount.get() == 0) {
            clearPrevious()
        }
    }
}

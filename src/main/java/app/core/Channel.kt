package app.core

import java.util.concurrent.atomic.AtomicLongFieldUpdater
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater

/**
 * An unbounded channel over a linked list of [ChannelSegment]s. Every send and every receive
 * claims the next cell index from its own counter; cell i of the list meets the i-th sender and
 * the i-th receiver. A send never suspends: it buffers its element in its cell, or hands it to the
 * receiver parked there. A receive that comes first parks a [Waiter] in the cell.
 */
class Channel {
    @Volatile
    @JvmField
    var senders: Long = 0L

    @Volatile
    @JvmField
    var receivers: Long = 0L

    @Volatile
    @JvmField
    var sendSegment: ChannelSegment

    @Volatile
    @JvmField
    var receiveSegment: ChannelSegment

    @Volatile
    private var closed: Boolean = false

    init {
        // Both ends start on segment 0, so it begins with two pointers.
        val first = ChannelSegment(0L, null, this, 2)
        sendSegment = first
        receiveSegment = first
    }

    /** How many send cells were claimed so far. */
    fun sendersCount(): Long = senders

    /** Closed, and every element sent before closing was received. */
    fun isReceiveClosed(): Boolean = closed && receivers >= senders

    /** Stops further sends; elements already sent can still be received. */
    fun close(): Boolean {
        synchronized(this) {
            if (closed) return false
            closed = true
        }
        return true
    }

    /**
     * Buffers [element] or hands it to a parked receiver. False when the channel is closed.
     */
    fun trySend(element: Any?): Boolean {
        var segment = sendSegment
        while (true) {
            if (closed) return false
            val s = sendersField.getAndIncrement(this)
            val id = s / SEGMENT_SIZE
            val i = (s % SEGMENT_SIZE).toInt()
            if (segment.id != id) {
                segment = findSegment(id, segment) ?: continue
                sendSegment = segment
            }
            if (updateCellOnSend(segment, i, element)) return true
        }
    }

    private fun updateCellOnSend(segment: ChannelSegment, i: Int, element: Any?): Boolean {
        while (true) {
            val state = segment.getState(i)
            when {
                state == null -> {
                    // The element goes in before the state says so, so a receiver that sees the
                    // buffered state also sees the element.
                    segment.lazySetElement(i, element)
                    if (segment.casState(i, null, CHANNEL_SLOT_EMPTY)) return true
                    segment.lazySetElement(i, null)
                }
                state is Waiter -> {
                    if (!segment.casState(i, state, CHANNEL_SLOT_INTERRUPTED)) continue
                    val resumed = state.tryResumeWith(this, element)
                    segment.setState(i, if (resumed) CHANNEL_SLOT_RESUMED else CHANNEL_SLOT_CLOSED)
                    if (resumed) return true
                    segment.onSlotCleaned()
                    return false
                }
                // The receiver gave this cell up or was cancelled: the sender takes another one.
                state === CHANNEL_SLOT_BROKEN || state === CHANNEL_SLOT_CLOSED -> return false
                state === CHANNEL_SLOT_POISONED || state === CHANNEL_SLOT_INTERRUPTED -> continue
                else -> error("unexpected state: $state")
            }
        }
    }

    /**
     * The segment numbered [id], reached by walking from [start] and linking new segments as
     * needed; null when that segment is already gone. The receive end moves forward with it
     * once a receiver has claimed a cell there.
     */
    fun findSegment(id: Long, start: ChannelSegment): ChannelSegment? {
        var current: ChannelSegment = start
        while (current.id < id) {
            val next = current.next as ChannelSegment?
            current = if (next != null) {
                next
            } else {
                val created = ChannelSegment(current.id + 1, current, this, 0)
                if (current.trySetNext(created)) created else current.next as ChannelSegment
            }
        }
        if (current.id != id) return null
        while (true) {
            val receiving = receiveSegment
            if (receiving.id >= current.id || receivers <= current.id * SEGMENT_SIZE ||
                receiveSegmentField.compareAndSet(this, receiving, current)) break
        }
        return current
    }

    /**
     * One receive attempt on cell [index] of [segment], whose global index is [r]: the element,
     * [ChannelConstants.SUSPENDED] when [waiter] was parked in the cell, or
     * [ChannelConstants.RETRY] when the cell gives nothing.
     */
    fun updateCellOnReceive(segment: ChannelSegment, index: Int, r: Long, waiter: Any?): Any? {
        while (true) {
            val state = segment.getState(index)
            when {
                state === CHANNEL_SLOT_EMPTY -> {
                    if (!segment.casState(index, state, CHANNEL_SLOT_POISONED)) continue
                    val element = segment.cells.get(index * 2)
                    segment.lazySetElement(index, null)
                    segment.setState(index, CHANNEL_SLOT_RESUMED)
                    return element
                }
                state == null -> {
                    if (r < senders) {
                        // The sender claimed this cell but has not stored its element yet: the
                        // cell is given up and both move on.
                        if (segment.casState(index, null, CHANNEL_SLOT_BROKEN)) {
                            segment.onSlotCleaned()
                            return ChannelConstants.RETRY
                        }
                    } else {
                        if (waiter !is Waiter) return ChannelConstants.SUSPENDED
                        if (segment.casState(index, null, waiter)) return ChannelConstants.SUSPENDED
                    }
                }
                state === CHANNEL_SLOT_TAKEN || state === CHANNEL_SLOT_BROKEN -> return ChannelConstants.RETRY
                state === CHANNEL_SLOT_INTERRUPTED || state === CHANNEL_SLOT_POISONED -> continue
                else -> return ChannelConstants.UNEXPECTED
            }
        }
    }

    /**
     * The receiver parked at global cell index [globalIndex] was cancelled. Sends never wait in
     * this channel, so no sender needs waking; a later sender skips the cell.
     */
    fun onSlotCancelled(globalIndex: Long) {
        check(globalIndex >= 0L) { "negative cell index $globalIndex" }
    }

    companion object {
        @JvmField
        val sendersField: AtomicLongFieldUpdater<Channel> =
            AtomicLongFieldUpdater.newUpdater(Channel::class.java, "senders")

        @JvmField
        val receiversField: AtomicLongFieldUpdater<Channel> =
            AtomicLongFieldUpdater.newUpdater(Channel::class.java, "receivers")

        @JvmField
        val receiveSegmentField: AtomicReferenceFieldUpdater<Channel, ChannelSegment> =
            AtomicReferenceFieldUpdater.newUpdater(Channel::class.java, ChannelSegment::class.java, "receiveSegment")
    }
}

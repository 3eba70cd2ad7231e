package app.core

import kotlinx.coroutines.channels.ClosedReceiveChannelException

// The receive side of [Channel] under the names the inlined receive loops use.

/** The counter of claimed receive cells. */
val Channel.Companion.receiversUpdater
    get() = Channel.receiversField

/** The segment the receive end is on. */
val Channel.Companion.receiveSegmentUpdater
    get() = Channel.receiveSegmentField

/** Closed, and every element sent before closing was received. */
fun Channel.isClosedForReceive(): Boolean = isReceiveClosed()

/** How many send cells were claimed so far. */
fun Channel.getSendersCounter(): Long = sendersCount()

/** What a receive on a closed and drained channel fails with. */
fun Channel.getReceiveException(): Throwable = ClosedReceiveChannelException("Channel was closed")

/** The segment numbered [id], walked to from [start]; null when it is already gone. */
fun Channel.findSegmentReceive(id: Long, start: ChannelSegment): ChannelSegment? = findSegment(id, start)

/**
 * One receive attempt on cell [index] of [segment] (global index [r]): the element,
 * [ChannelSymbols.SUSPEND] when [waiter] was parked in the cell, [ChannelSymbols.FAILED] when the
 * cell gives nothing, or [ChannelSymbols.SUSPEND_NO_WAITER] when the cell is still empty and no
 * waiter was passed in.
 */
fun Channel.updateCellReceive(segment: ChannelSegment, index: Int, r: Long, waiter: Any?): Any? {
    val result = updateCellOnReceive(segment, index, r, waiter)
    return if (result === ChannelConstants.SUSPENDED && waiter !is Waiter) ChannelSymbols.SUSPEND_NO_WAITER else result
}

/** Drops the link to the previous segment, so segments already passed can be collected. */
fun BaseSegment.cleanPrev() = clearPrevious()

package app.core

/** A suspended receiver (or select) parked in a channel cell. */
interface Waiter {
    /** Remembers the cell, so a cancellation can clean it through segment.onCancellation. */
    fun attachToSegment(segment: BaseSegment, index: Int)

    /** Hands [element] from [channel] to the waiter; false when the waiter is already gone. */
    fun tryResumeWith(channel: Channel, element: Any?): Boolean
}

package app.core

/** How many cells one [ChannelSegment] holds. */
const val SEGMENT_SIZE: Int = 32

// The states of a channel cell (the odd slot of the cell pair in ChannelSegment.cells). A cell
// starts empty (null); a receiver that comes first parks a Waiter there.

/** A sender stored its element and no receiver has taken it yet. */
@JvmField
val CHANNEL_SLOT_EMPTY: Any = ChannelConstants.ChannelSymbol("BUFFERED")

/** A receiver is taking the buffered element (a short-lived state). */
@JvmField
val CHANNEL_SLOT_POISONED: Any = ChannelConstants.ChannelSymbol("RECEIVING")

/** A sender is handing its element to the parked receiver (a short-lived state). */
@JvmField
val CHANNEL_SLOT_INTERRUPTED: Any = ChannelConstants.ChannelSymbol("RESUMING_BY_SENDER")

/** The element of this cell was received. */
@JvmField
val CHANNEL_SLOT_RESUMED: Any = ChannelConstants.ChannelSymbol("DONE_RCV")

/** A receiver arrived before the cell's sender stored its element and gave the cell up. */
@JvmField
val CHANNEL_SLOT_BROKEN: Any = ChannelConstants.ChannelSymbol("POISONED")

/** The sender parked in this cell was cancelled. */
@JvmField
val CHANNEL_SLOT_TAKEN: Any = ChannelConstants.ChannelSymbol("INTERRUPTED_SEND")

/** The receiver parked in this cell was cancelled. */
@JvmField
val CHANNEL_SLOT_CLOSED: Any = ChannelConstants.ChannelSymbol("INTERRUPTED_RCV")

/** The results of one receive attempt on a cell (see Channel.updateCellOnReceive). */
object ChannelConstants {
    const val SEGMENT_SIZE: Int = app.core.SEGMENT_SIZE

    /** The channel is closed and drained: nothing more will be received. */
    @JvmField
    val CLOSED_MARKER: Any = ChannelConstants.ChannelSymbol("CLOSED")

    /** The receiver was parked in the cell and waits for a sender. */
    @JvmField
    val SUSPENDED: Any = ChannelConstants.ChannelSymbol("SUSPEND")

    /** The cell gives nothing; the receiver takes the next index. */
    @JvmField
    val RETRY: Any = ChannelConstants.ChannelSymbol("FAILED")

    /** The cell was in a state a receiver never meets. */
    @JvmField
    val UNEXPECTED: Any = ChannelConstants.ChannelSymbol("UNEXPECTED")

    /** A marker object that prints its name. */
    class ChannelSymbol(private val name: String) {
        override fun toString(): String = "<$name>"
    }
}

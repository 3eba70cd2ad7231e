package app.core

/**
 * The markers a receive attempt on a [Channel] cell answers with, as the inlined receive loops
 * compare them (see [updateCellReceive]).
 */
object ChannelSymbols {
    /** How many cells one [ChannelSegment] holds. */
    const val SEGMENT_SIZE: Int = app.core.SEGMENT_SIZE

    /** The waiter passed in was parked in the cell. */
    @JvmField
    val SUSPEND: Any = ChannelConstants.SUSPENDED

    /** The cell gives nothing; the receiver takes the next index. */
    @JvmField
    val FAILED: Any = ChannelConstants.RETRY

    /** The cell has no element yet and no waiter was passed in to park there. */
    @JvmField
    val SUSPEND_NO_WAITER: Any = ChannelConstants.ChannelSymbol("SUSPEND_NO_WAITER")
}

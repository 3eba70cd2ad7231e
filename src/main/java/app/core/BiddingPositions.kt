package app.core

/** The places the bidding ads of a chain take, in the order the ads are built. */
object BiddingPositions {
    /** The place of the [index]th bidding ad; past the configured places, or with none, it is its index. */
    @JvmStatic
    fun positionAt(positions: List<Int>?, index: Int): Int = positions?.getOrNull(index) ?: index
}

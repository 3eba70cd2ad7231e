package app.core

/**
 * Runs a banner's bid on a background thread: asks [bidder] for its bid and hands the outcome
 * to [onBid] (the banner's CallbackAdapter, kind 12). [flag] and [mask] are what the compiled
 * call passes (false and 17); they don't change the bid.
 */
class BidRequestTask(
    private val bidder: AuctionBidder,
    private val flag: Boolean,
    private val onBid: CallbackAdapter,
    private val mask: Int,
) : Runnable {
    override fun run() {
        val info = try {
            bidder.requestBid()
        } catch (e: Exception) {
            onBid.onBidResult(null, e.message ?: e.toString())
            return
        }
        onBid.onBidResult(info, null)
    }
}

package app.core

/** A bidder that takes part in a banner's auction: it asks its network for a bid. */
interface AuctionBidder {
    /**
     * Asks for a bid and waits for it (run it off the main thread). Returns the bid, or throws
     * when none came back.
     */
    fun requestBid(): FacebookBidderInfo
}

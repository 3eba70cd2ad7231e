package app.core

/** A bidding ad that can tell whether its bid beats the other bids still preloading. */
interface BidRanker {
    fun isHighestBid(): Boolean
}

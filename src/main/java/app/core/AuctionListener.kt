package app.core

/** Told when an auction has finished, with the waterfall that holds its bids. */
fun interface AuctionListener {
    fun onAuctionCompleted(waterfall: Waterfall)
}

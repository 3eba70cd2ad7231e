// Stands in for DA, the R8 name of the bidding kit's bid listener.
package app.core

/** Told the outcome of a bid request. */
interface DA {
    fun onBid(bid: TA)

    fun onBidFailed(message: String)
}

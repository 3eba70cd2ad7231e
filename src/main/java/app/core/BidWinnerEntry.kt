package app.core

import com.applovin.biddingkit.gen.Bid

/** The winner of an auction as the bidder is told of it: the winning [bid], its [price] and bidder. */
class BidWinnerEntry {
    var bid: Bid? = null
    var price: Double = 0.0
    var bidderName: String? = null
}

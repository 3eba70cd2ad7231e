package app.core

/**
 * A bidding loader: it is told whether its bid won or lost, which loaders rank beside it, and the
 * bidding listeners to tell when its bid comes back. Each platform overrides what it reports.
 */
interface NeighborAware {

    fun notifyWin()

    fun notifyLoss()

    /** The bid result, as the platforms that report prices take it. */
    fun notifyBidResult(winNotify: String, winPrice: Double, priceUrl: String, biddingPrice: Double) {}

    /** The winner's placement and price next to this loader's own. */
    fun notifyWinLoss(placement: String, racingPrice: Double, winnerPlacement: String, winnerPrice: Double) {}

    /** The placements and prices ranked just before and after this loader; -1.0 where none. */
    fun setNeighbors(leftId: String?, leftPrice: Double, rightId: String?, rightPrice: Double) {}

    fun addListener(dispatcher: BiddingSuccessDispatcher) {}

    fun addAdListener(listener: BiddingSuccessDispatcher) {}

    /** Adds the listener under whichever of the two names the loader keeps it. */
    fun setBiddingListener(listener: BiddingSuccessDispatcher) {
        addListener(listener)
        addAdListener(listener)
    }
}

/** The bidding listener under the name the bidding matcher uses. */
typealias BiddingListener = BiddingSuccessDispatcher

package app.core

import com.applovin.biddingkit.applovin.AppLovinBidder

/**
 * Runs once the AppLovin SDK has started (queued on the platform creator's bidder queue): gives
 * [adapter] its bidder, which later hears of the auction's winner. [callback] is the adapter's
 * load callback.
 */
class BidderInitCallback(
    @JvmField val callback: CallbackAdapter,
    @JvmField val adapter: AppLovinBidAdapter,
) : Runnable {
    override fun run() {
        if (adapter.bidder == null) {
            adapter.bidder = AppLovinBidder()
        }
    }
}

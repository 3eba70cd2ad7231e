package app.core

import com.lanbelor.ads.data.AdData
import com.lanbelor.ads.data.ControllerData

/**
 * A request that loads a chain of platform ads for one app placement ([amberPlacementId]): it
 * builds each ad of the chain ([createAd]), and its bidding ads report their bids on
 * [eventHandler] and take their places from [biddingPositions].
 */
interface AdManager {
    val amberPlacementId: String

    val eventHandler: Any?

    val biddingPositions: List<Int>?

    /** The ad of [adData] at [index] of the chain, or null when its platform has none. */
    fun createAd(adManager: AdManager, index: Int, data: ControllerData, adData: AdData): ChainItem?

    companion object {
        /** The bid listener a bidding ad of the chain reports through. */
        @JvmStatic
        fun createBidListener(callback: BidCallback): BidCallback = callback
    }
}

/*
 * Runs a bid load and a win report for an ad controller. loadAd checks the placement id, the
 * activity and the ad type id in turn, and on the first failed check it reports through
 * loadListener and returns. When all three pass, it builds a CallbackAdapter wrapped in a
 * BidderInitCallback and hands that callback to the platform creator's static initializer under
 * the creator's lock. notifyWin reports the stored bid as the winner, and notifyBidResult and
 * notifyLoss do nothing.
 */
package app.core

import android.text.TextUtils
import com.applovin.biddingkit.applovin.AppLovinBidder
import com.applovin.biddingkit.gen.Bid
import com.lanbelor.ads.AmberAdSdk
import com.lanbelor.ads.applovin.AppLovinAdPlatformCreator

class AppLovinBidAdapter(loader: AdLoader3, config: AdConfigBuilder?) : AdController(loader, config),
    NeighborAware {
    /**
     * lateinit, so this must be assigned before addListener runs, or the add throws
     * UninitializedPropertyAccessException.
     */
    lateinit var listeners: ArrayList<BiddingSuccessDispatcher>
    var bidder: AppLovinBidder? = null
    var bid: Bid? = null
    var bidId: String? = null
    /**
     * Set on the first notifyWin even when bidId, bid or bidder is still null, so no later call
     * sends a report.
     */
    var winNotified = false
    override fun addListener(dispatcher: BiddingSuccessDispatcher) {
        listeners.add(dispatcher)
    }

    override fun loadAd() {
        if (TextUtils.isEmpty(placementId)) {
            AdLog.e(AdTypeUtil.nameOf(adPlatformId) + " " + AppUtils4.adTypeName(adTypeId) + " placementId is null.")
            loadListener.onLoadFailure(this, AdError2.create(this, "placementId is null"))
            return
        }
        if (activityHolder.getActivity() == null) {
            loadListener.onLoadFailure(this, AdError2.create(this, "activity is null"))
            return
        }
        // Only type id 3 passes; any other value fails the load before the creator lookup.
        if (!listOf(3)
                .contains(adInfo.typeId)
        ) {
            loadListener.onLoadFailure(
                this,
                AdError2.create(this, "Don't support AdTypeId:" + adInfo.typeId + ".")
            )
            return
        }
        val callbackAdapter = CallbackAdapter(
            this, 3
        )
        val creator = AmberAdSdk.getInstance().getAdPlatformCreators().get(50027) as AppLovinAdPlatformCreator
        val initCallback = BidderInitCallback(callbackAdapter, this)
        // Calls that lock the same creator instance run the initializer one at a time.
        synchronized(creator) {
            AppLovinAdPlatformCreator.e.a(initCallback)
        }
    }

    override fun notifyBidResult(winNotify: String, winPrice: Double, priceUrl: String, biddingPrice: Double) {

    }

    override fun notifyLoss() {
    }

    override fun notifyWin() {
        if (!winNotified) {
            winNotified = true
            // The report is sent only when bidId, bid and bidder are all non-null.
            bidId?.let { bidId ->
                bid?.let { bid ->
                    bidder?.let { bidder ->
                        val price = bid.getPrice()
                        val name = bid.getBidderName()
                        val winnerEntry = BidWinnerEntry()
                        winnerEntry.bid = bid
                        winnerEntry.price = price
                        winnerEntry.bidderName = name
                        bidder.notifyDisplayWinner(null, winnerEntry, bidId)
                    }
                }
            }
        }
    }
}

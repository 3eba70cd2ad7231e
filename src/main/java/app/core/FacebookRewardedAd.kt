/*
 * Drives an Audience Network rewarded video through load, readiness check, show and release. Each
 * load is reported to the load listener, to bidding analysis and to the tracker. The ad and its
 * load config builder are created once in init, and the listener is attached to the builder, so
 * loads built from it report to FacebookRewardedListener.
 */
package app.core

import android.app.Activity
import android.text.TextUtils
import com.facebook.ads.RewardedVideoAd

class FacebookRewardedAd(ownerController: AdController, id: String?) : AdEventSink(ownerController), RewardedAdHost {
    @JvmField
    val rewardedAd: RewardedVideoAd

    @JvmField
    val configBuilder: RewardedVideoAd.RewardedVideoAdLoadConfigBuilder

    init {
        // The placement id given to the SDK is whatever EcpmUtil selects from placementId (empty
        // when null), id and requestConfig.
        rewardedAd = RewardedVideoAd(getAppContext(), EcpmUtil.selectRequestPlacementId(placementId.orEmpty(), id, requestConfig))
        val builder = rewardedAd.buildLoadAdConfig()
        configBuilder = builder
        AdLog.d("FBRewardVideoAd initAd placementId = $placementId")
        configBuilder.withAdListener(FacebookRewardedListener(this))
    }

    fun loadAd(bid: String?) {
        val empty = TextUtils.isEmpty(bid)
        val builder = configBuilder
        if (!empty) {
            builder.withBid(bid)
        }
        loadListener.onLoadStart(this)
        BiddingAnalysis.onRequest(this)
        rewardedAd.loadAd(builder.build())
        tracker.onLoadStarted(this)
    }

    /** Starts the load, from [bid] when one is given. */
    fun requestAd(bid: String?) = loadAd(bid)

    override fun isReady(): Boolean {
        val ad = rewardedAd
        return ad.isAdLoaded() && !ad.isAdInvalidated()
    }

    override fun getEventInfo(): AdTracker? {
        return tracker
    }

    override fun release() {
        rewardedAd.destroy()
        onReleased()
    }

    override fun showAd(activity: Activity) {
        rewardedAd.show()
    }
}

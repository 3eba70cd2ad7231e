/*
 * Forwards the callbacks of an AppLovin MAX rewarded ad to the owning RewardedAd2. Load outcomes
 * go to its load delegate, and display events go to its listener. Loaded, shown and clicked events
 * are also passed to its delegate. The loadHandled flag makes the first load outcome final, so any
 * later load success or failure is ignored.
 */
package app.core

import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.MaxReward
import com.applovin.mediation.MaxRewardedAdListener

class RewardedAdListener(
    @JvmField val owner: RewardedAd2
) : MaxRewardedAdListener {

    override fun onAdLoaded(ad: MaxAd) {
        if (owner.loadHandled) return
        val real = owner.controller as AppLovinController
        // This runs before the flag is set and before either delegate is notified.
        SharedUtils.setAdRevenue(owner, real, ad)
        owner.loadHandled = true
        owner.loadDelegate.onAdLoaded(owner)
        owner.delegate.notifyLoaded(owner)
    }

    override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
        if (owner.loadHandled) return
        owner.loadHandled = true
        owner.loadDelegate.onAdLoadFailed(
            owner,
            AdError2(owner, error.code, error.message)
        )
    }

    override fun onAdDisplayed(ad: MaxAd) {
        owner.listener.onAdShown(owner)
        owner.delegate.notifyShown(owner)
        // The impression and the network name are recorded when the ad is displayed, not when it
        // loads.
        AdEvents.instance.recordImpression(owner)
        AdNetworkReporter.report(ad.networkName, owner)
    }

    override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
        owner.listener.onAdShowFailed(
            owner,
            AdError2(owner, error.code, error.message)
        )
    }

    override fun onAdHidden(ad: MaxAd) {
        owner.listener.onAdClosed(owner)
    }

    override fun onAdClicked(ad: MaxAd) {
        owner.listener.onAdClicked(owner)
        owner.delegate.notifyClicked(owner)
    }

    override fun onUserRewarded(ad: MaxAd, reward: MaxReward) {
        // The reward is passed on without its amount or type.
        owner.listener.onAdRewarded(owner)
    }
}

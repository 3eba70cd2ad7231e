package app.core

import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.MaxReward

/**
 * Passes the MAX callbacks of the rewarded ad [view] to its load and interaction listeners, as
 * [IndexedAdListener] does for the other formats; a reward is logged.
 */
class MaxRewardedAdListener(private val view: MAXUnifiedRewardedView) : com.applovin.mediation.MaxRewardedAdListener {
    private val forward = IndexedAdListener(view, 4)

    override fun onAdLoaded(ad: MaxAd) = forward.onAdLoaded(ad)

    override fun onAdDisplayed(ad: MaxAd) = forward.onAdDisplayed(ad)

    override fun onAdHidden(ad: MaxAd) = forward.onAdHidden(ad)

    override fun onAdClicked(ad: MaxAd) = forward.onAdClicked(ad)

    override fun onAdLoadFailed(adUnitId: String, error: MaxError) = forward.onAdLoadFailed(adUnitId, error)

    override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) = forward.onAdDisplayFailed(ad, error)

    override fun onUserRewarded(ad: MaxAd, reward: MaxReward) {
        AdLog.info("AppLovin rewarded ${view.placementId()}: $reward")
    }
}

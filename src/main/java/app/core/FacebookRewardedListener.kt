package app.core

import com.facebook.ads.Ad as FacebookAd
import com.facebook.ads.AdError
import com.facebook.ads.RewardedVideoAdListener

/**
 * Hears Facebook's rewarded video of [ad] and passes it on: a load or its failure to the ad's
 * load listener, an impression, click or close to its interaction listener.
 */
class FacebookRewardedListener(val ad: FacebookRewardedAd) : RewardedVideoAdListener {
    override fun onAdLoaded(facebookAd: FacebookAd?) {
        ad.loaded = true
        ad.tracker.onFilled(ad)
        ad.loadListener.onAdLoaded(ad)
    }

    override fun onError(facebookAd: FacebookAd?, error: AdError?) {
        ad.loadListener.onAdFailedToLoad(ad, AdError2(ad, error?.errorCode ?: -1, error?.errorMessage))
    }

    override fun onAdClicked(facebookAd: FacebookAd?) {
        ad.interactionListener.onClicked(ad)
    }

    override fun onLoggingImpression(facebookAd: FacebookAd?) {
        ad.interactionListener.onShown(ad)
    }

    override fun onRewardedVideoCompleted() {
        AdLog.d("FBRewardVideoAd onRewardedVideoCompleted placementId = ${ad.placementId}")
    }

    override fun onRewardedVideoClosed() {
        ad.interactionListener.onClosed(ad)
    }
}

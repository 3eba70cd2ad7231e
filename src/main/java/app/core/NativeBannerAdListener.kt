package app.core

import com.facebook.ads.Ad as FacebookAd
import com.facebook.ads.AdError
import com.facebook.ads.NativeAdListener

/**
 * Hears Facebook's native banner of [ad] and passes it on: a load or its failure to the ad's load
 * listener, a click to its interaction listener (the impression is counted from the ad's view).
 */
class NativeBannerAdListener(val ad: FacebookNativeBannerAd) : NativeAdListener {
    override fun onMediaDownloaded(facebookAd: FacebookAd?) {}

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
        AdLog.d("${FacebookNativeBannerConst.TAG} onLoggingImpression placementId = ${ad.placementId}")
    }
}

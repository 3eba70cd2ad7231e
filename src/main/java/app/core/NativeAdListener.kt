/*
 * Relays MAX native ad callbacks to the wrapped ad: a load stores the MaxAd before telling the
 * ad's listener, a failure becomes an AdError2 with MAX's message, and a click is only logged.
 */
package app.core

import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.nativeAds.MaxNativeAdListener
import com.applovin.mediation.nativeAds.MaxNativeAdView

/** Load results of an AppLovin native ad, passed on to the ad's own listener. */
class NativeAdListener(private val ad: AppLovinNativeAd2) : MaxNativeAdListener() {
    override fun onNativeAdLoaded(view: MaxNativeAdView?, maxAd: MaxAd) {
        // Set first so the listener can already read it.
        ad.maxAd = maxAd
        AdLog.info("AppLovinNativeAd==> loaded")
        ad.listener.onAdLoaded(ad)
    }

    override fun onNativeAdLoadFailed(adUnitId: String, error: MaxError) {
        AdLog.info("AppLovinNativeAd==> load failed: ${error.code} ${error.message}")
        ad.listener.onAdLoadFailed(ad, AdError2.create(ad, error.message))
    }

    override fun onNativeAdClicked(maxAd: MaxAd) {
        AdLog.info("AppLovinNativeAd==> clicked")
    }
}

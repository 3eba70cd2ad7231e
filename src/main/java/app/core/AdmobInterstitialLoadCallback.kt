package app.core

import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback

/** Hands the AdMob interstitial that loaded (or the failure) to its ad [request]; [kind] 0 is the only use. */
class AdmobInterstitialLoadCallback(@JvmField val request: FullScreenAdRequest, @JvmField val kind: Int) :
    InterstitialAdLoadCallback() {

    override fun onAdLoaded(ad: InterstitialAd) {
        request.interstitialAd = ad
        request.adHandle = ad
        request.onPlatformLoaded()
    }

    override fun onAdFailedToLoad(error: LoadAdError) {
        request.onPlatformFailed(error.message)
    }
}

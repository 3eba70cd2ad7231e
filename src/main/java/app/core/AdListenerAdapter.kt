package app.core

import com.lanbelor.ads.avazusdk.base.Ad
import com.lanbelor.ads.avazusdk.base.AdError
import com.lanbelor.ads.avazusdk.base.AdListener

/**
 * Passes the events of an Avazu ad on to the listeners of the app's [ad]. Only the first load
 * outcome, success or failure, is reported. [kind] tells the ad it serves.
 */
class AdListenerAdapter(private val ad: AdController2, private val kind: Int) : AdListener {
    override fun onAdRequest(sdkAd: Ad) {
        ad.loadListener.onRequested(ad)
    }

    override fun onAdLoadSuccess(sdkAd: Ad) {
        if (ad.loadHandled) return
        ad.loadHandled = true
        ad.loaded = true
        ad.loadListener.onLoaded(ad)
    }

    override fun onAdLoadFailure(sdkAd: Ad, error: AdError) {
        if (ad.loadHandled) return
        ad.loadHandled = true
        ad.loadListener.onFailed(ad, AdError2(ad, error.errorCode, error.errorMessage))
    }

    override fun onAdShow(sdkAd: Ad) {
        ad.interactionListener.onShown(ad)
    }

    override fun onAdClicked(sdkAd: Ad) {
        ad.interactionListener.onClicked(ad)
    }

    override fun onAdClose(sdkAd: Ad) {
        ad.interactionListener.onClosed(ad)
    }
}

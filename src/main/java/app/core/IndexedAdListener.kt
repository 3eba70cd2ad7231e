package app.core

import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdViewAdListener
import com.applovin.mediation.MaxError

/**
 * Passes the MAX callbacks of [ad] (a banner view, an interstitial or an app-open ad; [kind] says
 * which: 2 banner, 3 interstitial, 5 app open) to its load and interaction listeners. Only the
 * first load or load failure is reported.
 */
class IndexedAdListener(private val ad: AdController2, private val kind: Int) : MaxAdViewAdListener {

    override fun onAdLoaded(maxAd: MaxAd) {
        if (ad.loadHandled) return
        ad.loadHandled = true
        ad.loaded = true
        ad.loadListener.onAdLoaded(ad)
    }

    override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
        if (ad.loadHandled) return
        ad.loadHandled = true
        ad.loadListener.onAdFailedToLoad(ad, AdError2(ad, error.code, error.message))
    }

    override fun onAdDisplayed(maxAd: MaxAd) = ad.interactionListener.onShown(ad)

    override fun onAdHidden(maxAd: MaxAd) {
        // A full-screen ad is used up once hidden; a banner stays.
        if (kind != 2) ad.loaded = false
        ad.interactionListener.onClosed(ad)
    }

    override fun onAdClicked(maxAd: MaxAd) = ad.interactionListener.onClicked(ad)

    override fun onAdDisplayFailed(maxAd: MaxAd, error: MaxError) =
        ad.interactionListener.onAdShowFailed(ad, AdError2(ad, error.code, error.message))

    override fun onAdExpanded(maxAd: MaxAd) {}

    override fun onAdCollapsed(maxAd: MaxAd) {}
}

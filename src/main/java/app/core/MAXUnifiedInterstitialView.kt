package app.core

import android.app.Activity
import com.applovin.mediation.ads.MaxAppOpenAd
import com.applovin.mediation.ads.MaxInterstitialAd

/**
 * A MAX interstitial of the controller's placement; [ad] is the MAX interstitial, or the app-open
 * ad the controller puts in its place.
 */
class MAXUnifiedInterstitialView(controller: AdController) : AdController2(controller) {

    /** The controller that loads this ad. */
    val ownerController: AdController?
        get() = slot

    @JvmField
    var ad: Any? = slot?.adManager?.getActivity()?.let { activity ->
        MaxInterstitialAd(placementId(), activity).apply {
            setListener(IndexedAdListener(this@MAXUnifiedInterstitialView, 3))
        }
    }

    override fun show(activity: Activity?) {
        when (val fullscreen = ad) {
            is MaxInterstitialAd -> if (activity != null) fullscreen.showAd(activity)
            is MaxAppOpenAd -> fullscreen.showAd(placementId())
        }
    }
}

/*
 * Wraps one AppLovin MAX fullscreen ad, either an interstitial or an app-open ad. The constructor
 * used fixes the kind. Readiness, showing and destruction each branch on the kind and cast ad to
 * the matching MAX class, and destruction also releases the host.
 */
package app.core

import android.app.Activity
import com.applovin.mediation.ads.MaxAppOpenAd
import com.applovin.mediation.ads.MaxInterstitialAd

class MaxFullscreenAd: AdReporter, RewardedAdHost {

    private enum class FullscreenKind {
        INTERSTITIAL, APP_OPEN
    }

    /**
     * Set only by the constructors and never changed afterwards.
     */
    private var kind: FullscreenKind
    var ad: Any? = null

    /**
     * Marks the app-open kind but leaves ad null. A MaxAppOpenAd must be assigned before
     * isAdReady, showAd2 or destroyAd cast it.
     */
    constructor(controller: AdController3): super(controller) {
        kind = FullscreenKind.APP_OPEN
    }

    override fun isAdReady(): Boolean {
        return when (kind) {
            FullscreenKind.INTERSTITIAL -> (ad as MaxInterstitialAd).isReady
            FullscreenKind.APP_OPEN -> (ad as MaxAppOpenAd).isReady
        }
    }

    override fun getTrackListener(): AdTracker? {
        return when (kind) {
            FullscreenKind.INTERSTITIAL -> mAdTrackListener
            FullscreenKind.APP_OPEN -> mAdTrackListener
        }
    }

    override fun destroyAd() {
        when (kind) {
            FullscreenKind.INTERSTITIAL -> {
                (ad as MaxInterstitialAd).destroy()
                releaseHost()
            }
            FullscreenKind.APP_OPEN -> {
                (ad as MaxAppOpenAd).destroy()
                releaseHost()
            }
        }
    }

    override fun showAd2(activity: Activity) {
        when (kind) {
            FullscreenKind.INTERSTITIAL -> (ad as MaxInterstitialAd).showAd(activity)
            // The activity goes unused on this branch; the app-open ad is shown with the ad unit
            // id as its argument.
            FullscreenKind.APP_OPEN -> (ad as MaxAppOpenAd).showAd(getAdUnitId())
        }
    }

    /**
     * Creates the interstitial right away from the ad unit id and host activity, which are read
     * after super(controller) has run. It then attaches MultiTypeWrapper as the listener and logs
     * the dynamic bid factor.
     */
    constructor(controller: AppLovinAdController): super(controller) {
        kind = FullscreenKind.INTERSTITIAL
        ad = MaxInterstitialAd(getAdUnitId(), getHostActivity())
        (ad as MaxInterstitialAd).setListener(MultiTypeWrapper(this, 4))
        (controller as AppLovinAdController).logDynamicBidFactor()
    }
}

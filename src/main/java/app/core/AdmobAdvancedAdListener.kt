package app.core

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError

/**
 * The AdMob listener of an advanced (native) ad's request (kind 1): a failed load is reported
 * once to the ad's listener, a click and an impression are tracked and passed to the ad's
 * interaction listener.
 */
class AdmobAdvancedAdListener(private val host: PlatformAdLoaderAdmobAdvanced, private val kind: Int) : AdListener() {

    override fun onAdFailedToLoad(error: LoadAdError) {
        AdLog.debug("Admob advanced：onAdFailedToLoad ${error.code} ${error.message}")
        if (host.failureReported) return
        host.failureReported = true
        host.listener.onAdLoadFailed(host, AdError2.create(host, error.message))
    }

    override fun onAdClicked() {
        host.tracker.trackClick(host)
        host.interactionListener.onClicked(host)
    }

    override fun onAdImpression() {
        host.tracker.trackImpression(host)
        host.interactionListener.onShown(host)
    }
}

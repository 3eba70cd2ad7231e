package app.core

import android.app.Activity
import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.AdError
import com.anythink.interstitial.api.ATInterstitial
import com.anythink.interstitial.api.ATInterstitialListener

/** A TopOn interstitial of the platform loader [owner]; [targetEcpm] is the price it was asked at. */
class TopOnInterstitialAd(owner: AdController) : AdController2(owner) {

    @JvmField
    val tag: String = "TopOnInterstitialAd"

    /** Reports the requests of this ad. */
    @JvmField
    val requestReporter: AdTracker = AdTracker(getAppContext(), this)

    /** What watches this ad's load: its load listener. */
    val loadMonitor: AdLoadMonitor
        get() = loadListener

    /** The platform loader that made this ad. */
    val ownerController: AdController?
        get() = slot

    /** The placement the platform is asked for ("" when the config names none). */
    fun getRequestPlacementId(): String = placementId ?: ""

    /** The platform loaded the ad. */
    fun onPlatformLoaded() {
        loaded = true
        requestReporter.onFilled(this)
        loadListener.onAdLoaded(this)
    }

    /** The platform failed to load the ad, for [message]. */
    fun onPlatformFailed(message: String?) {
        loadListener.onAdFailedToLoad(this, AdError2.create(this, message))
    }

    @JvmField
    var targetEcpm: Double = 0.0

    @JvmField
    val interstitialAd: ATInterstitial = ATInterstitial(getAppContext(), getRequestPlacementId()).also {
        it.setAdListener(object : ATInterstitialListener {
            override fun onInterstitialAdLoaded() = onPlatformLoaded()

            override fun onInterstitialAdLoadFail(error: AdError) = onPlatformFailed(error.toString())

            override fun onInterstitialAdClicked(info: ATAdInfo) {
                requestReporter.trackClick(this@TopOnInterstitialAd)
                interactionListener.onClicked(this@TopOnInterstitialAd)
            }

            override fun onInterstitialAdShow(info: ATAdInfo) {
                requestReporter.trackImpression(this@TopOnInterstitialAd)
                interactionListener.onShown(this@TopOnInterstitialAd)
            }

            override fun onInterstitialAdClose(info: ATAdInfo) = interactionListener.onClosed(this@TopOnInterstitialAd)

            override fun onInterstitialAdVideoStart(info: ATAdInfo) {}

            override fun onInterstitialAdVideoEnd(info: ATAdInfo) {}

            override fun onInterstitialAdVideoError(error: AdError) {}
        })
    }

    override fun isLoaded(): Boolean = interstitialAd.isAdReady()

    override fun show(activity: Activity?) {
        if (activity != null) interstitialAd.show(activity)
    }
}

package app.core

import android.app.Activity
import com.google.android.gms.ads.interstitial.InterstitialAd

/** A full-screen ad of the platform loader [owner]: [kind] 0 an AdMob interstitial, 1 a TopOn splash. [adHandle] is the platform object or the load handle. */
class FullScreenAdRequest(owner: AdController, @JvmField val kind: Int) : AdController2(owner) {

    @JvmField
    val tag: String = "FullScreenAdRequest"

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
    var adHandle: Any? = null

    /** The loaded AdMob interstitial (kind 0). */
    @JvmField
    var interstitialAd: InterstitialAd? = null

    override fun show(activity: Activity?) {
        if (activity == null) return
        when (kind) {
            0 -> interstitialAd?.show(activity)
            else -> Unit
        }
    }
}

package app.core

import android.app.Activity
import android.text.TextUtils
import com.facebook.ads.Ad as FbAd
import com.facebook.ads.AdError as FbAdError
import com.facebook.ads.InterstitialAd
import com.facebook.ads.InterstitialAdListener

/** A Facebook Audience Network interstitial of the platform loader [owner]; [bidPayload] is a bid to load from, if any. */
class FacebookInterstitialAd(owner: AdController, @JvmField val bidPayload: String?) : AdController2(owner) {

    @JvmField
    val tag: String = "FacebookInterstitialAd"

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
    val interstitialAd: InterstitialAd = InterstitialAd(getAppContext(), getRequestPlacementId())

    private val adListener = object : InterstitialAdListener {
        override fun onInterstitialDisplayed(ad: FbAd?) {
            requestReporter.trackImpression(this@FacebookInterstitialAd)
            interactionListener.onShown(this@FacebookInterstitialAd)
        }

        override fun onInterstitialDismissed(ad: FbAd?) = interactionListener.onClosed(this@FacebookInterstitialAd)

        override fun onError(ad: FbAd?, error: FbAdError?) = onPlatformFailed(error?.errorMessage)

        override fun onAdLoaded(ad: FbAd?) = onPlatformLoaded()

        override fun onAdClicked(ad: FbAd?) {
            requestReporter.trackClick(this@FacebookInterstitialAd)
            interactionListener.onClicked(this@FacebookInterstitialAd)
        }

        override fun onLoggingImpression(ad: FbAd?) {}
    }

    /** Starts the load, from [bid] when one is given. */
    fun requestAd(bid: String?) {
        requestReporter.onRequest(this)
        loadMonitor.onLoadStart(this)
        val config = interstitialAd.buildLoadAdConfig().withAdListener(adListener)
        val payload = if (TextUtils.isEmpty(bid)) bidPayload else bid
        if (!TextUtils.isEmpty(payload)) {
            config.withBid(payload)
        }
        interstitialAd.loadAd(config.build())
    }

    override fun show(activity: Activity?) {
        interstitialAd.show()
    }

    override fun destroy() {
        interstitialAd.destroy()
        super.destroy()
    }
}

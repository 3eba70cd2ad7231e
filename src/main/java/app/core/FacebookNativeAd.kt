package app.core

import android.text.TextUtils
import com.facebook.ads.Ad as FbAd
import com.facebook.ads.AdError as FbAdError
import com.facebook.ads.NativeAd
import com.facebook.ads.NativeAdListener

/** A Facebook Audience Network native ad of the platform loader [owner]; [bidPayload] is a bid to load from, if any. */
class FacebookNativeAd(owner: AdController, @JvmField val bidPayload: String?) : AdController2(owner) {

    @JvmField
    val tag: String = "FacebookNativeAd"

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
    val nativeAd: NativeAd = NativeAd(getAppContext(), getRequestPlacementId())

    private val adListener = object : NativeAdListener {
        override fun onMediaDownloaded(ad: FbAd?) {}

        override fun onError(ad: FbAd?, error: FbAdError?) = onPlatformFailed(error?.errorMessage)

        override fun onAdLoaded(ad: FbAd?) = onPlatformLoaded()

        override fun onAdClicked(ad: FbAd?) {
            requestReporter.trackClick(this@FacebookNativeAd)
            interactionListener.onClicked(this@FacebookNativeAd)
        }

        override fun onLoggingImpression(ad: FbAd?) {
            requestReporter.trackImpression(this@FacebookNativeAd)
            interactionListener.onShown(this@FacebookNativeAd)
        }
    }

    /** Starts the load, from [bid] when one is given. */
    fun requestAd(bid: String?) {
        requestReporter.onRequest(this)
        loadMonitor.onLoadStart(this)
        val config = nativeAd.buildLoadAdConfig().withAdListener(adListener)
        val payload = if (TextUtils.isEmpty(bid)) bidPayload else bid
        if (!TextUtils.isEmpty(payload)) {
            config.withBid(payload)
        }
        nativeAd.loadAd(config.build())
    }

    override fun destroy() {
        nativeAd.destroy()
        super.destroy()
    }
}

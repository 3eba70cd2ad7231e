package app.core

import com.anythink.core.api.AdError
import com.anythink.nativead.api.ATNative
import com.anythink.nativead.api.ATNativeNetworkListener
import com.anythink.nativead.api.NativeAd

/** A TopOn native ad of the platform loader [owner]: [nativeLoader] requests it, [nativeAd] holds it once loaded. */
class TopOnNativeHolder(owner: AdController) : AdController2(owner) {

    @JvmField
    val tag: String = "TopOnNativeHolder"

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
    var nativeAd: NativeAd? = null

    @JvmField
    var nativeLoader: ATNative? = ATNative(getAppContext(), getRequestPlacementId(), object : ATNativeNetworkListener {
        override fun onNativeAdLoaded() {
            nativeAd = nativeLoader?.nativeAd
            onPlatformLoaded()
        }

        override fun onNativeAdLoadFail(error: AdError?) = onPlatformFailed(error?.toString())
    })
}

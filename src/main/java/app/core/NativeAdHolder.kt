package app.core

import com.applovin.sdk.AppLovinAd

/** An AppLovin native ad without MAX: [ad] once loaded. */
class NativeAdHolder(controller: AdController) : TrackedAd(controller) {
    @JvmField
    var ad: AppLovinAd? = null
}

package app.core

import com.applovin.sdk.AppLovinAd
import com.applovin.sdk.AppLovinAdLoadListener

/**
 * Passes an AppLovin view's load result on to the load listener of the app's [ad]; only the first
 * outcome is reported. [kind] tells the ad it serves.
 */
class LoadListenerAdapter(private val ad: AdController2, private val kind: Int) : AppLovinAdLoadListener {
    override fun adReceived(sdkAd: AppLovinAd?) {
        if (ad.loadHandled) return
        ad.loadHandled = true
        ad.loaded = true
        ad.loadListener.onLoaded(ad)
    }

    override fun failedToReceiveAd(errorCode: Int) {
        if (ad.loadHandled) return
        ad.loadHandled = true
        ad.loadListener.onFailed(ad, AdError2(ad, errorCode, "AppLovin failed to load, code $errorCode"))
    }
}

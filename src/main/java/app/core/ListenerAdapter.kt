package app.core

import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.AdError
import com.anythink.splashad.api.ATSplashAdExtraInfo
import com.anythink.splashad.api.ATSplashAdListener

/** Passes a TopOn splash's events to its ad [splash]; [kind] 29 is the only use. */
class ListenerAdapter(@JvmField val splash: FullScreenAdRequest, @JvmField val kind: Int) : ATSplashAdListener {

    /** A load that ended in a timeout is failed, not shown. */
    override fun onAdLoaded(isTimeout: Boolean) {
        if (isTimeout) {
            splash.onPlatformFailed("load timeout")
        } else {
            splash.onPlatformLoaded()
        }
    }

    override fun onAdLoadTimeout() = splash.onPlatformFailed("load timeout")

    override fun onNoAdError(error: AdError) = splash.onPlatformFailed(error.toString())

    override fun onAdShow(info: ATAdInfo) {
        splash.requestReporter.trackImpression(splash)
        splash.interactionListener.onShown(splash)
    }

    override fun onAdClick(info: ATAdInfo) {
        splash.requestReporter.trackClick(splash)
        splash.interactionListener.onClicked(splash)
    }

    override fun onAdDismiss(info: ATAdInfo, extraInfo: ATSplashAdExtraInfo) = splash.interactionListener.onClosed(splash)
}

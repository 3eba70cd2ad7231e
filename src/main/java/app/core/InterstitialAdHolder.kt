package app.core

import android.app.Activity
import com.anythink.interstitial.api.ATInterstitial

class InterstitialAdHolder(ownerController: PlatformAdLoader) : AdReporter(ownerController), RewardedAdHost {
    /**
     * Both listeners are attached when the holder is built and point back at this holder.
     */
    private val interstitial: ATInterstitial = ATInterstitial(context(), placementId()).apply {
        setAdListener(AdCallbackAdapter(this@InterstitialAdHolder))
        setAdRevenueListener(CallbackDispatcher(this@InterstitialAdHolder, 18))
    }

    override fun isReady(): Boolean = interstitial.isAdReady

    override fun show(activity: Activity?) {
        interstitial.show(activity)
    }

    override fun getAdTrackListener(): AdTracker = mAdTrackListener

    /**
     * Listeners are cleared before resources are released, so later ad callbacks no longer reach
     * this holder.
     */
    override fun destroy() {
        interstitial.setAdListener(null)
        interstitial.setAdRevenueListener(null)
        releaseResources()
    }
}

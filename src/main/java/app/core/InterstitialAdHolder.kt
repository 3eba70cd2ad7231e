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

    // The names the TopOn listener (AdCallbackAdapter) uses for this holder's listeners and state.
    val listener: AdController2.InteractionListener
        get() = interactionListener

    val loadDelegate: AdController2.LoadListener
        get() = loadListener

    var hasCallback: Boolean
        get() = loadHandled
        set(value) {
            loadHandled = value
        }

    val delegate: InterstitialEventCalls = InterstitialEventCalls(this)

    /** The eCPM this ad is weighed by; the price review after a load may set it. */
    var ecpm: Double = config.ecpm

    /** This ad's own eCPM, whole, as the price review ranks it. */
    fun getTopEcpm(): Int = ecpm.toInt()

    fun describeEcpm(): String = ecpm.toString()
}

/**
 * The event tracker of an interstitial under the names the TopOn listener calls: an opened ad is
 * a click, an impression is the fill and a closed tracking step is the show.
 */
class InterstitialEventCalls(private val ad: AdReporter) {
    fun onAdOpened(ad: AdController2) = this.ad.eventTracker.onClick(ad)

    fun onAdImpression(ad: AdController2) = this.ad.eventTracker.onLoaded(ad)

    fun onAdClosed(ad: AdController2) = this.ad.eventTracker.onShow(ad)
}

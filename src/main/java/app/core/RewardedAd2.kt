package app.core

import android.app.Activity
import com.applovin.mediation.ads.MaxRewardedAd

/**
 * An AppLovin MAX rewarded ad. [load] makes the MAX ad of the placement and loads it; its events
 * come back through a [RewardedAdListener], which tells [loadDelegate] how the load went,
 * [delegate] what to report and [listener] what the user did.
 */
class RewardedAd2(controller: AppLovinAdController) : AdReporter(controller), RewardedAdHost {

    /** Reports the ad's fill, impression and click. */
    inner class Reporter {
        fun notifyLoaded(ad: AdController2) = tracker.onFilled(ad)

        fun notifyShown(ad: AdController2) = tracker.trackImpression(ad)

        fun notifyClicked(ad: AdController2) = tracker.trackClick(ad)
    }

    /** The MAX ad, once [load] made it. */
    @JvmField
    var ad: MaxRewardedAd? = null

    /** Told how the load went. */
    val loadDelegate: AdController2.LoadListener
        get() = loadListener

    @JvmField
    val delegate = Reporter()

    /** Told what the user does with the shown ad. */
    @JvmField
    var listener: AdListener4 = object : AdListener4 {}

    fun load() {
        val instance = MaxRewardedAd.getInstance(getAdUnitId(), getHostActivity())
        ad = instance
        // The listener is set before the load so no callback is missed.
        instance.setListener(RewardedAdListener(this))
        instance.loadAd()
    }

    override fun isAdReady(): Boolean = ad?.isReady == true && !released

    override fun showAd2(activity: Activity) {
        ad?.showAd(activity)
    }

    override fun destroyAd() {
        ad?.destroy()
        ad = null
        releaseHost()
    }
}

package app.core

import android.app.Activity
import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.AdError
import com.anythink.rewardvideo.api.ATRewardVideoAd
import com.anythink.rewardvideo.api.ATRewardVideoListener

/** A TopOn rewarded video of the platform loader [owner]. */
class TopOnRewardedAd(owner: AdController) : AdController2(owner) {

    @JvmField
    val tag: String = "TopOnRewardedAd"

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

    /** Set once the user earned the reward of the shown video. */
    @JvmField
    var rewarded: Boolean = false

    @JvmField
    val rewardVideoAd: ATRewardVideoAd = ATRewardVideoAd(getAppContext(), getRequestPlacementId()).also {
        it.setAdListener(object : ATRewardVideoListener {
            override fun onRewardedVideoAdLoaded() = onPlatformLoaded()

            override fun onRewardedVideoAdFailed(error: AdError) = onPlatformFailed(error.toString())

            override fun onRewardedVideoAdPlayStart(info: ATAdInfo) {
                requestReporter.trackImpression(this@TopOnRewardedAd)
                interactionListener.onShown(this@TopOnRewardedAd)
            }

            override fun onRewardedVideoAdPlayEnd(info: ATAdInfo) {}

            override fun onRewardedVideoAdPlayFailed(error: AdError, info: ATAdInfo) =
                interactionListener.onAdShowFailed(this@TopOnRewardedAd, AdError2.create(this@TopOnRewardedAd, error.toString()))

            override fun onRewardedVideoAdClosed(info: ATAdInfo) = interactionListener.onClosed(this@TopOnRewardedAd)

            override fun onRewardedVideoAdPlayClicked(info: ATAdInfo) {
                requestReporter.trackClick(this@TopOnRewardedAd)
                interactionListener.onClicked(this@TopOnRewardedAd)
            }

            override fun onReward(info: ATAdInfo) {
                rewarded = true
            }
        })
    }

    override fun isLoaded(): Boolean = rewardVideoAd.isAdReady()

    override fun show(activity: Activity?) {
        if (activity != null) rewardVideoAd.show(activity)
    }
}

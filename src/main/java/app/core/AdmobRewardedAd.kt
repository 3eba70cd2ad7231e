package app.core

import android.app.Activity
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.rewarded.RewardedAd

/** An AdMob rewarded ad of the platform loader [owner]; AdmobRewardedLoadCallback hands it the loaded ad. */
class AdmobRewardedAd(owner: AdController) : AdController2(owner) {

    @JvmField
    val tag: String = "AdmobRewardedAd"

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
    var rewardedAd: RewardedAd? = null

    /** Told when the user earned the reward of the shown ad. */
    @JvmField
    var rewardListener: OnUserEarnedRewardListener? = null

    override fun show(activity: Activity?) {
        val ad = rewardedAd ?: return
        if (activity != null) ad.show(activity, OnUserEarnedRewardListener { item -> rewardListener?.onUserEarnedReward(item) })
    }
}

package app.core

import android.app.Activity
import com.applovin.adview.AppLovinIncentivizedInterstitial
import com.applovin.sdk.AppLovinSdk

/**
 * An AppLovin rewarded ad without MAX: [rewardedAd] preloads it for the placement, reporting to
 * [preloadListener].
 */
class PlacementAdHolder(controller: AdController) : TrackedAd(controller) {

    @JvmField
    val rewardedAd: AppLovinIncentivizedInterstitial =
        AppLovinIncentivizedInterstitial.create(placementId(), AppLovinSdk.getInstance(getAppContext()))

    @JvmField
    val preloadListener = AdLoadListener(this, 3)

    override fun show(activity: Activity?) {
        if (activity != null && rewardedAd.isAdReadyToDisplay) {
            rewardedAd.show(activity)
        }
    }
}

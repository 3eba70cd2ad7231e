package app.core

import android.app.Activity
import com.applovin.mediation.ads.MaxRewardedAd

/** A MAX rewarded ad of the controller's placement; the controller puts the MAX ad in [ad]. */
class MAXUnifiedRewardedView(controller: AdController) : AdController2(controller) {

    /** The controller that loads this ad. */
    val ownerController: AdController?
        get() = slot

    @JvmField
    var ad: Any? = null

    override fun show(activity: Activity?) {
        val rewarded = ad as? MaxRewardedAd ?: return
        if (activity != null) rewarded.showAd(activity)
    }
}

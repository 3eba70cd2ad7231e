package app.core

import android.app.Activity
import com.applovin.adview.AppLovinInterstitialAdDialog
import com.applovin.sdk.AppLovinAd

/**
 * An AppLovin interstitial without MAX: its load callback ([UnitAdHolder.loadListener]) sets
 * the loaded [ad], which is shown through [dialog]; [adUnit] is the controller that loads it.
 */
class AppLovinInterstitialHolder(controller: AdController) : TrackedAd(controller) {

    @JvmField
    val adUnit: Any? = controller

    @JvmField
    var ad: AppLovinAd? = null

    @JvmField
    var dialog: AppLovinInterstitialAdDialog? = null

    override fun show(activity: Activity?) {
        val loadedAd = ad ?: return
        dialog?.showAndRender(loadedAd)
    }
}

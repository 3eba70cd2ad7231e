package app.core

import android.content.Context
import com.applovin.sdk.AppLovinAdLoadListener

/**
 * The load of an AppLovin interstitial without MAX: the SDK reports to [loadListener], which
 * fills and reports the interstitial [ad].
 */
class UnitAdHolder(controller: AdController) {

    @JvmField
    val ad = AppLovinInterstitialHolder(controller)

    @JvmField
    val loadListener: AppLovinAdLoadListener = AdLoadListener(ad, 1)

    /** Starts the load state of the interstitial. */
    val loadState = LoadStart()

    fun context(): Context = ad.context()

    class LoadStart {
        fun begin(holder: UnitAdHolder) = AdLoadState.begin(holder.ad)
    }
}

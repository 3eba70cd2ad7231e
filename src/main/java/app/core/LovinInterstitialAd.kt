package app.core

import android.content.Context
import com.applovin.adview.AppLovinInterstitialAd as LovinDialogFactory
import com.applovin.sdk.AppLovinAd
import com.applovin.sdk.AppLovinSdk

/**
 * An AppLovin interstitial: [show] renders a loaded ad in the SDK's dialog, whose display events
 * reach [listener] through a DelegatingHolder2.
 */
class LovinInterstitialAd(private val context: Context, listener: Listener) : BaseFullscreenAd(listener) {

    fun show(ad: AppLovinAd) {
        val dialog = LovinDialogFactory.create(AppLovinSdk.getInstance(context), context)
        dialog.setAdDisplayListener(DelegatingHolder2(this, 27))
        dialog.showAndRender(ad)
    }
}

package app.core

import com.applovin.sdk.AppLovinAd
import com.applovin.sdk.AppLovinAdClickListener

/** Tells the interaction listener of the app's [ad] of each click on its AppLovin view. */
class ClickListenerAdapter(private val ad: AdController2, private val kind: Int) : AppLovinAdClickListener {
    override fun adClicked(sdkAd: AppLovinAd?) {
        ad.interactionListener.onClicked(ad)
    }
}

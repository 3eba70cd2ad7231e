/*
 * Forwards MAX banner ad-view callbacks to the owning BannerAdView. Success or failure, only the
 * first load result marks the owner as handled and reaches its load listener. Display and click
 * events go to the interaction listener, to shared ad events and to click tracking.
 */
package app.core

import android.view.View
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdViewAdListener
import com.applovin.mediation.MaxError

class AppLovinBannerListener(val owner: BannerAdView) : MaxAdViewAdListener {

    override fun onAdLoaded(ad: MaxAd) {
        // Both load callbacks share loadHandled, so whichever of onAdLoaded or onAdLoadFailed
        // comes second returns here and does nothing.
        if (owner.loadHandled) {
            return
        }

        owner.loadHandled = true
        // attachTo receives the ad view's current parent, cast to View.
        owner.attachTo(owner.adView.parent as View)
        SharedUtils.setAdRevenue(owner, owner.controller as AppLovinController, ad)
        owner.loadListener.onAdLoaded(owner)
        owner.interactionListener.onLoaded(owner)
    }

    override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
        if (owner.loadHandled) {
            return
        }

        owner.loadHandled = true
        owner.loadListener.onAdFailedToLoad(owner, AdError2(owner, error.code, error.message))
    }

    override fun onAdDisplayed(ad: MaxAd) {
        val owner = this.owner

        owner.interactionListener.onShown(owner)
        AdEvents.shared.onAdShown(owner)
        CoroutineLauncher.reportNetwork(
            ad.networkName,
            owner
        )
    }

    override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {}

    override fun onAdHidden(ad: MaxAd) {}

    override fun onAdClicked(ad: MaxAd) {
        owner.tracker.trackClick(owner)
        owner.interactionListener.onClicked(owner)
    }

    override fun onAdExpanded(ad: MaxAd) {}

    override fun onAdCollapsed(ad: MaxAd) {}
}

/*
 * Wraps a banner ad from one of two mediation platforms behind one type. The constructor that is
 * chosen sets type (1 for the AdSlot path's ATBannerView, 0 for the AppLovin path's MaxAdView),
 * builds that platform view 50 dp tall and centered, and adds it to container. Listeners attached
 * in each constructor send the platform's events back through this object. destroy uses type to
 * pick the matching teardown, and both branches end with onAdDestroyed.
 */
package app.core

import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import com.anythink.banner.api.ATBannerView
import com.applovin.mediation.MaxAdFormat
import com.applovin.mediation.ads.MaxAdView
import com.applovin.sdk.AppLovinSdkUtils

class BannerAdView : AdLoadedState, BannerAd {

    /**
     * Tells which platform view adView holds; destroy casts adView according to this value.
     */
    private val type: Int
    @JvmField
    val container = FrameLayout(context)
    val adView: ViewGroup

    constructor(slot: AdSlot) : super(slot) {
        type = 1
        adView = ATBannerView(context)
        (adView as ATBannerView).setPlacementId(placementId)
        // Height is 50 dp rounded to pixels: at density 2.75, 50 × 2.75 + 0.5 = 138 px after
        // truncation; with no context the density falls back to 0, giving 0 px.
        adView.layoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, (50f * (context?.resources?.displayMetrics?.density ?: 0f) + 0.5f).toInt(), Gravity.CENTER
        )
        container.addView(adView)

        (adView as ATBannerView).setBannerAdListener(BannerExListenerAdapter(this))
        (adView as ATBannerView).setAdRevenueListener(CallbackDispatcher(this, 17))
    }

    constructor(slot: AppLovinAdController) : super(slot) {
        type = 0
        // The view's context comes from the owning controller's loader, so mOwnerController must
        // be an AdController here or the cast throws.
        adView = MaxAdView(placementId, MaxAdFormat.BANNER, (mOwnerController as AdController).mOwnerAdLoader.getContext())
        adView.layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AppLovinSdkUtils.dpToPx(context, 50), Gravity.CENTER)
        container.addView(this.adView)
        (adView as MaxAdView).setListener(AppLovinBannerListener(this@BannerAdView))
        (mOwnerController as AppLovinAdController).logDynamicBidFactor()
    }

    /** Reports the requests of this ad: its tracker. */
    val requestReporter: AdTracker
        get() = tracker

    /** The platform's banner view. */
    val bannerView: ViewGroup
        get() = adView

    /** Hands out [view] (the container) as the ad's view once loaded. */
    fun attach(view: android.view.View) = attachTo(view)

    override fun getTraceListener(): AdTracker {
        return when (type) {
            0 -> mAdTrackListener
            else -> mAdTrackListener
        }
    }

    override fun destroy() {
        when (type) {
            0 -> {
                (adView as MaxAdView).destroy()
                onAdDestroyed()
            }
            else -> {
                (adView as ATBannerView).setBannerAdListener(null)
                (adView as ATBannerView).setBannerAdListener(null)
                // The listener is cleared and the view removed from the container before the
                // platform view is destroyed.
                container.removeAllViews()
                (adView as ATBannerView).destroy()
                onAdDestroyed()
            }
        }

    }
}

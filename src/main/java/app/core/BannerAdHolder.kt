/*
 * Wraps a banner ad view from one of two SDKs; which one is decided by the constructor used, and
 * it is recorded in kind. The view is kept in adView for the AdLoadedState base. The Avazu path
 * creates an AdView of height class BANNER_HEIGHT_50 and attaches a listener adapter. The AppLovin
 * path puts an AppLovinAdView inside a FrameLayout held in container and wires load and click
 * adapters. destroyAd destroys the SDK view according to kind and then calls releaseAd.
 */
package app.core

import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import com.applovin.adview.AppLovinAdView
import com.applovin.sdk.AppLovinAdSize
import com.applovin.sdk.AppLovinSdkUtils
import com.lanbelor.ads.avazusdk.banner.AdSize
import com.lanbelor.ads.avazusdk.banner.AdView

class BannerAdHolder : AdLoadedState {

    /** 0 -> Avazu 1 -> AppLovin */
    val kind: Int
    @JvmField
    val container: Any

    var adView: ViewGroup? = null

    /**
     * Avazu banner.
     */
    constructor(controller: AvazuAdController) : super(controller) {
        kind = 0
        // On the Avazu path container holds only the class's simple name, which serves as the
        // prefix of the log line below.
        container = BannerAdHolder::class.java.simpleName
        AdLog.d(
            "${container}initAd==>AmberAppId $appId" +
                    " AmberAdUnitId $unitId" +
                    " SdkAppId $sdkAppId" +
                    " SdkPlacementId $sdkPlacementId"
        )

        val size = AdSize.BANNER_HEIGHT_50
        (adView as AdView?)?.let {
            it.destroy()
            adView = null
        }
        val view = AdView(appContext, sdkAppId, sdkPlacementId, size)
        adView = view
        view.setAdListener(AdListenerAdapter(this, 5))
    }

    /**
     * AppLovin banner.
     */
    constructor(ownerController: AppLovinAdController) : super(ownerController) {
        kind = 1
        // On the AppLovin path container is a real FrameLayout, which is the view handed out by
        // attachContainer.
        container = FrameLayout(appContext)
        val view = AppLovinAdView(AppLovinAdSize.BANNER, appContext)
        adView = view
        // The banner is centred, wraps its width and has a fixed height of 50dp converted to
        // pixels for this context.
        view.layoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            AppLovinSdkUtils.dpToPx(appContext, 50),
            Gravity.CENTER
        )
        (container as ViewGroup).addView(view)
        view.setAdLoadListener(LoadListenerAdapter(this, 0))
        view.setAdClickListener(ClickListenerAdapter(this, 7))
    }

    /** Hands out [frame] (the AppLovin banner's container) as the ad's view once loaded. */
    fun attachContainer(frame: FrameLayout) = attachTo(frame)

    override fun destroyAd() {
        when (kind) {
            0 -> {
                (adView as AdView?)?.destroy()
                releaseAd()
            }

            else -> {
                (adView as AppLovinAdView).destroy()
                releaseAd()
            }
        }
    }
}

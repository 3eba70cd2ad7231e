package app.core

import android.widget.FrameLayout
import com.applovin.adview.AppLovinAdView
import com.applovin.sdk.AppLovinAdSize

/**
 * An AppLovin banner without MAX: [adView] loads it, and once loaded it is put in [container],
 * the view the app shows.
 */
class BannerAdHolder(controller: AdController) : AppLovinLegacyAd(controller) {

    @JvmField
    val container: Any? = FrameLayout(getAppContext())

    @JvmField
    val adView: Any? = AppLovinAdView(AppLovinAdSize.BANNER, getAppContext()).apply {
        setAdLoadListener(AdLoadListener(this@BannerAdHolder, 0))
    }

    /** Puts the banner in [frame], in place of whatever it held. */
    fun attachContainer(frame: FrameLayout) {
        val view = adView as AppLovinAdView
        (view.parent as? FrameLayout)?.removeView(view)
        frame.removeAllViews()
        frame.addView(view)
    }

    override fun destroy() {
        (adView as AppLovinAdView).destroy()
        super.destroy()
    }
}

/** The same banner under the name the AppLovin controller makes it by. */
typealias AppLovinBannerAdHolder = BannerAdHolder

package app.core

import android.os.Bundle
import android.view.View

/**
 * A native ad of one platform: it makes the view it is shown in ([createAdView]), renders itself
 * into it ([renderAdView], or [renderAd] under the other name) and reports its load through
 * [listener], which by default passes a failure to the ad's load listener.
 */
abstract class BaseAd2(controller: AdController?) : AdController2(controller) {

    /** Extra options of the platform request. */
    class AdParams {
        @JvmField
        var extras: Bundle? = null
    }

    @JvmField
    val tracker: AdTracker = AdTracker(getAppContext(), this as AbstractAd)

    @JvmField
    val adParams: AdParams = AdParams()

    /** Set once a load failure was reported, so it is reported once. */
    @JvmField
    var failureReported: Boolean = false

    @JvmField
    var listener: MenuListener = object : MenuListener {
        override fun onAdRequest(ad: Ad) {
            loadListener.onRequested(this@BaseAd2)
        }

        override fun onAdLoaded(ad: Ad) {
            loaded = true
            loadListener.onAdLoaded(this@BaseAd2)
        }

        override fun onAdLoadFailed(ad: Ad, error: AdError2) {
            loadListener.onAdFailedToLoad(this@BaseAd2, error)
        }
    }

    /** The loader this ad was loaded by. */
    val adController: AdController?
        get() = slot

    val adConfig: AdConfig
        get() = config

    open fun getAdTracker(): AdTracker? = tracker

    /** The view the ad is shown in, made before it is rendered. */
    abstract fun createAdView(): View?

    /** Puts the loaded ad in [adView], the view [createAdView] made. */
    open fun renderAdView(adView: View?): AdResult2? = if (adView != null) renderAd(adView) else null

    open fun renderAd(view: View): AdResult2? = null

    /** The platform ad is gone: this one is no longer loaded. */
    fun release() {
        loaded = false
    }
}

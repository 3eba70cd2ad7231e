package app.core

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError

/** An AdMob banner of the platform loader [owner]: [adView] loads and shows it. */
class AdmobBannerAd(owner: AdController) : AdController2(owner) {

    @JvmField
    val tag: String = "AdmobBannerAd"

    /** Reports the requests of this ad. */
    @JvmField
    val requestReporter: AdTracker = AdTracker(getAppContext(), this)

    /** What watches this ad's load: its load listener. */
    val loadMonitor: AdLoadMonitor
        get() = loadListener

    /** The platform loader that made this ad. */
    val ownerController: AdController?
        get() = slot

    /** The placement the platform is asked for ("" when the config names none). */
    fun getRequestPlacementId(): String = placementId ?: ""

    /** The platform loaded the ad. */
    fun onPlatformLoaded() {
        loaded = true
        requestReporter.onFilled(this)
        loadListener.onAdLoaded(this)
    }

    /** The platform failed to load the ad, for [message]. */
    fun onPlatformFailed(message: String?) {
        loadListener.onAdFailedToLoad(this, AdError2.create(this, message))
    }

    @JvmField
    val adView: AdView = AdView(getAppContext()).also { view ->
        view.setAdUnitId(getRequestPlacementId())
        view.setAdSize(AdSize.BANNER)
        view.setAdListener(object : AdListener() {
            override fun onAdLoaded() = onPlatformLoaded()

            override fun onAdFailedToLoad(error: LoadAdError) = onPlatformFailed(error.message)

            override fun onAdClicked() {
                requestReporter.trackClick(this@AdmobBannerAd)
                interactionListener.onClicked(this@AdmobBannerAd)
            }

            override fun onAdImpression() {
                requestReporter.trackImpression(this@AdmobBannerAd)
                interactionListener.onShown(this@AdmobBannerAd)
            }
        })
    }

    override fun destroy() {
        adView.destroy()
        super.destroy()
    }
}

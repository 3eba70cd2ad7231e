package app.core

import android.app.Activity
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd

/** An AdMob app-open ad of the platform loader [owner]; [mAppOpenAdLoadCallback] receives it. */
class AdmobAppOpenAd(owner: AdController) : AdController2(owner) {

    @JvmField
    val tag: String = "AdmobAppOpenAd"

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
    var appOpenAd: AppOpenAd? = null

    @JvmField
    val mAppOpenAdLoadCallback: AppOpenAd.AppOpenAdLoadCallback = object : AppOpenAd.AppOpenAdLoadCallback() {
        override fun onAdLoaded(ad: AppOpenAd) {
            appOpenAd = ad
            onPlatformLoaded()
        }

        override fun onAdFailedToLoad(error: LoadAdError) = onPlatformFailed(error.message)
    }

    override fun show(activity: Activity?) {
        val ad = appOpenAd ?: return
        if (activity != null) ad.show(activity)
    }
}

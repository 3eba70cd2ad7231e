package app.core

import android.view.View
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.nativead.NativeAd

/**
 * An AdMob native ("advanced") ad of the platform loader [owner]: [adLoader] requests it and
 * AdmobNativeLoadedListener hands the loaded [nativeAd] back; [nativeMonitor] watches the load.
 */
class PlatformAdLoaderAdmobAdvanced(owner: AdController) : BaseAd2(owner) {

    @JvmField
    var nativeAd: NativeAd? = null

    /** What watches this ad's load: its load listener. */
    val nativeMonitor: AdLoadMonitor
        get() = loadListener

    @JvmField
    var monitorWrapper: MonitorWrapper? = null

    @JvmField
    var controllerHolder: ControllerHolder? = null

    @JvmField
    var adLoader: AdLoader? = null

    val ownerController: AdController?
        get() = slot

    fun getRequestPlacementId(): String = placementId ?: ""

    /** Requests the ad; without a loader the failure is reported once. */
    fun loadAd() {
        val loader = adLoader
        if (loader == null) {
            if (!failureReported) {
                failureReported = true
                listener.onAdLoadFailed(this, AdError2.create(this, "Failed to build AdLoader."))
            }
            return
        }
        listener.onAdRequest(this)
        nativeMonitor.onLoadStart(this)
        loader.loadAd(AdRequest.Builder().build())
        tracker.trackRequest(this)
    }

    /** The native ad arrived. */
    fun onNativeLoaded(ad: NativeAd) {
        nativeAd = ad
        tracker.onFilled(this)
        listener.onAdLoaded(this)
    }

    override fun createAdView(): View? = null

    override fun destroy() {
        if (!config.reuseNativeAd) {
            nativeAd?.destroy()
        }
        nativeAd = null
        release()
    }
}

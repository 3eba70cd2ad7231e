package app.core

import android.content.Context
import android.view.View
import com.lanbelor.ads.AmberAdSdk
import com.lanbelor.ads.view.AdViewWrapper

/**
 * A banner (or native banner) ad of one platform: the platform's view is made when the ad is,
 * handed out by [getAdView] once loaded, and destroyed with the ad. It reports through its
 * [tracker]. The platform ads override the members under the names they know them by; each name
 * goes on to the next by default.
 */
abstract class AdLoadedState(controller: AdController?) : TrackedAd(controller) {

    @JvmField
    val tracker: AdTracker = AdTracker(getAppContext(), this as AbstractAd)

    val mAdTrackListener: AdTracker
        get() = tracker

    /** The loader this ad was loaded by. */
    val mOwnerController: AdController?
        get() = slot

    val mInteractionListener: InteractionListener
        get() = interactionListener

    /** The view the ad is shown in, once made. */
    @JvmField
    var adViewWrapper: AdViewWrapper? = null

    /** Watches the load of the ad: its load listener. */
    val loadMonitor: AdLoadMonitor
        get() = loadListener

    @get:JvmName("appContextValue")
    val appContext: Context
        get() = getAppContext()

    @get:JvmName("contextOrNull")
    val context: Context?
        get() = getAppContext()

    /** The app's own ids: its app id and the placement (unit) the ad is loaded for. */
    val appId: String?
        get() = AmberAdSdk.getInstance().getAppID()

    val unitId: String?
        get() = adUnitId

    /** The platform SDK's ids the ad is loaded with. */
    val sdkAppId: String?
        get() = config.appId

    val sdkPlacementId: String?
        get() = placementId

    /** The test placement the request's config names, if it names one, for a test-ad load. */
    val requestKey: String?
        get() = (config as? EventDataImpl)?.requestConfig as? String

    open fun getAdView(): View? = adViewWrapper

    open fun getTraceListener(): AdTracker? = tracker

    open fun currentLoadMonitor(): AdLoadMonitor? = loadMonitor

    override fun destroy() = destroyAd()

    open fun destroyAd() = releaseAd()

    /** The platform view is gone: the ad is no longer loaded or shown anywhere. */
    fun releaseAd() {
        loaded = false
        adViewWrapper = null
    }

    fun clearState() = releaseAd()

    fun onAdDestroyed() = releaseAd()

    /** Puts the platform's [view] in the wrapper the ad is handed out in, once it loaded. */
    fun attachTo(view: View) {
        adViewWrapper = AdViewWrapper(getAppContext(), view, this)
    }
}

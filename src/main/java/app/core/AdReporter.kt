package app.core

import android.app.Activity

/**
 * A full-screen ad (interstitial, app-open, splash) of one platform: it is ready once the
 * platform says so, shows itself over an activity, reports through its [tracker] and is released
 * when done. The platform ads override the members under the names they know them by; each
 * name goes on to the next by default, so overriding any one of them is enough.
 */
abstract class AdReporter(controller: AdController?) : AdController2(controller) {

    /** Reports this ad's requests, fills, impressions and clicks. */
    @JvmField
    val tracker: AdTracker = AdTracker(getAppContext(), this as AbstractAd)

    /** The tracker above is this ad's sink. */
    override val sink: AdTracker
        get() = tracker

    val mAdTrackListener: AdTracker
        get() = tracker

    /** Set once the ad was released; it can't show after that. */
    @JvmField
    var released: Boolean = false

    open fun isAdReady(): Boolean = loaded && !released

    override fun isReady(): Boolean = isAdReady()

    override fun isLoaded(): Boolean = isReady()

    override fun show(activity: Activity?) {
        if (activity != null) {
            showAd(activity)
        }
    }

    open fun showAd(activity: Activity) = showAd2(activity)

    open fun showAd2(activity: Activity) {}

    open fun getEventInfo(): AdTracker? = tracker

    open fun getTrackListener(): AdTracker? = tracker

    open fun getAdTrackListener(): AdTracker? = tracker

    open fun getAdHost(): AdTracker? = tracker

    override fun destroy() = release()

    open fun release() = destroyAd()

    open fun destroyAd() = onReleased()

    /** The platform ad is gone: this one is no longer loaded. */
    fun onReleased() {
        released = true
        loaded = false
    }

    fun releaseHost() = onReleased()

    fun releaseResources() = onReleased()


    /** The app placement id, as the platforms that show by it ask for it. */
    fun getAdUnitId(): String? = adUnitId

    /** The activity of the request, which some platforms load full-screen ads with. */
    fun getHostActivity(): Activity? = slot?.adManager?.getActivity()

    /** The tracker under the event names the platform listeners use. */
    val eventTracker: AdEventTracker
        get() = AdEventTracker(tracker)
}

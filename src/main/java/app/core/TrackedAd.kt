package app.core

/**
 * A platform ad whose load, impressions and clicks are reported as app events through
 * [eventTracker]; [resultReported] is set once its load or load failure was reported.
 */
abstract class TrackedAd(controller: AdController?) : AdController2(controller) {

    @JvmField
    var resultReported: Boolean = false

    @JvmField
    val eventTracker: Events = Events(this)

    /** The events of one ad, under the names its platform listeners use. */
    class Events(private val ad: TrackedAd) {
        private val tracker by lazy { AdTracker(ad.getAppContext(), ad) }

        fun onLoad(ad: Ad) = tracker.onFilled(ad)

        fun onShow(ad: Ad) = tracker.trackImpression(ad)

        fun onClick(ad: Ad) = tracker.trackClick(ad)
    }
}

package app.core

/**
 * A platform ad whose load, impressions and clicks are reported as app events through
 * [eventTracker]; [resultReported] is set once its load or load failure was reported. Its SDK
 * callbacks may also report to [listener], which passes loads and failures on to the ad's load
 * listener and shows, clicks and closes to its interaction listener.
 */
abstract class TrackedAd(controller: AdController?) : AdController2(controller) {

    @JvmField
    var resultReported: Boolean = false

    @JvmField
    val eventTracker: Events = Events(this)

    @JvmField
    val listener: AdListenerDelegate = AdListenerDelegate()

    init {
        val ad = this
        listener.timings = AdTimings()
        listener.loadListener = object : MenuListener {
            override fun onAdRequest(ad2: Ad) = ad.loadListener.onRequested(ad)

            override fun onAdLoaded(ad2: Ad) = ad.loadListener.onAdLoaded(ad)

            override fun onAdLoadFailed(ad2: Ad, error: AdError2) = ad.loadListener.onAdFailedToLoad(ad, error)
        }
        listener.showListener = object : AdListener4 {
            override fun onAdShown(ad2: Ad) = ad.interactionListener.onShown(ad)

            override fun onAdClicked(ad2: Ad) = ad.interactionListener.onClicked(ad)

            override fun onAdClosed(ad2: Ad) = ad.interactionListener.onClosed(ad)

            override fun onAdShowFailed(ad2: Ad, error: AdError2) = ad.interactionListener.onAdShowFailed(ad, error)
        }
    }

    /** The events of one ad, under the names its platform listeners use. */
    class Events(private val ad: TrackedAd) {
        private val tracker by lazy { AdTracker(ad.getAppContext(), ad) }

        fun onLoad(ad: Ad) = tracker.onFilled(ad)

        fun onShow(ad: Ad) = tracker.trackImpression(ad)

        fun onClick(ad: Ad) = tracker.trackClick(ad)
    }
}

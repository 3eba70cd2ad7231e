package app.core

import info.garlalix.ad.base.InterstitialClickEvent
import info.garlalix.ad.base.InterstitialShowEvent

object InterstitialAdHelper : AdLoadListener2<AdReporter>, AdShowListener<AdReporter>, AdErrorListener {

    var isAdLoaded = false
    val pendingRunnable = ArrayList<Runnable>()
    val placementIdArray: List<String> = listOf("YOUR_PLACEMENT_ID")

    /**
     * Set when the ad SDK really starts (after consent); from then on loads run at once, before
     * that they wait in [pendingTasks] and the SDK runs them when it starts.
     */
    var realInitCalled: Boolean
        get() = isAdLoaded
        set(value) {
            isAdLoaded = value
        }
    val loaded: Boolean
        get() = isAdLoaded
    val hasPendingAdLoader: Boolean
        get() = isAdLoaded
    val pendingTasks: ArrayList<Runnable>
        get() = pendingRunnable
    val placementIds: List<String>
        get() = placementIdArray

    @JvmStatic
    fun postPending(runnable: Runnable) {
        // Runnables run at once after the SDK has started; before that they are only queued here.
        if (realInitCalled) {
            runnable.run()
            return
        }
        pendingRunnable.add(runnable)
    }

    /**
     * Load, expand, collapse and error callbacks do nothing; only clicks and shows reach the bus.
     */
    override fun onAdLoaded(ad: AdReporter) {}

    override fun onAdClicked(ad: AdReporter) {
        val placementId = ad.amberPlacementId
        val logger = EasyLog.logger
        logger.tag("devuser")
        logger.error("click ad $placementId")
        // Each click posts its placement id to the shared bus.
        SharedEventBus.flowFor(InterstitialClickEvent::class.java).post(InterstitialClickEvent(placementId ?: ""))
    }

    override fun onAdShown(ad: AdReporter) {
        // The show event carries no placement id.
        SharedEventBus.flowFor(InterstitialShowEvent::class.java).post(InterstitialShowEvent())
    }

    override fun onAdExpanded(ad: AdReporter) {}

    override fun onAdCollapsed(ad: AdReporter) {}

    override fun onAdError(adError: AdError2) {}
}

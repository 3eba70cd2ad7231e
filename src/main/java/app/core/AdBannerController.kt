package app.core

import com.facebook.ads.Ad as FacebookAd
import com.facebook.ads.AdError as FacebookAdError
import com.facebook.ads.AdListener as FacebookAdListener
import com.facebook.ads.AdSize
import com.facebook.ads.AdView

/**
 * The Facebook banner of a placement, bought through bidding: the bid comes back as a
 * FacebookBidderInfo, its price (in cents) becomes normalizedPrice, the success listeners learn
 * of it, and unless the request intercepts it the banner loads from the bid's payload.
 */
class AdBannerController(adManager: AdLoader3, config: AdConfig?) : AdController(adManager, config) {

    /** The bid that came back for this banner, if any. */
    @JvmField
    var bidderInfo: FacebookBidderInfo? = null

    /** The bid that won; set with bidderInfo once the bid is valid. */
    @JvmField
    var winningBid: FacebookBidderInfo? = null

    /** The bid price in the unit the other controllers' eCPMs use. */
    @JvmField
    var normalizedPrice: Double = 0.0

    /** Set once the request was told not to fetch this banner's creative. */
    @JvmField
    var allowNotifyNotRequestCreative: Boolean = false

    /** Told when a bid for this banner succeeded. */
    @JvmField
    val successListeners: ArrayList<BiddingSuccessDispatcher> = ArrayList()

    /** The creative of the won bid (the loaded view) once it has arrived; null before. */
    var mCreative: AdView? = null

    /** The notice that the won bid will not be shown: it goes to the controller's load listener. */
    object BidFailNotice {
        fun notify(controller: AdController, error: AdError2) = controller.listener.onLoadFailure(controller, error)
    }

    val notify_bidding_fail_to_show get() = BidFailNotice

    /** Takes the creative of the won bid as this controller's ad view. */
    fun notifyReceiveAdCreative(creative: AdView) {
        adView = creative
        requestLog("$logTag received the ad creative")
    }

    /** Set when the request takes the bid without loading the banner. */
    @JvmField
    var intercepted: Boolean = false

    /** The loaded banner view, once loading started. */
    var adView: AdView? = null

    /** The stages this banner's request went through. */
    val stageTracker = AdStageTracker(placementId)

    /** The placement key the bid was made for. */
    val placementKey: String?
        get() = placementId

    /** The config slot whose first bid is remembered. */
    val slotId: Int
        get() = config.confId?.toIntOrNull() ?: platformId

    fun isIntercepted(): Boolean = intercepted

    /** The eCPM the bidding compares before a real price is known: the bid, or the config's. */
    fun virtualEcpm(): Double = if (normalizedPrice > 0.0) normalizedPrice else config.ecpm

    fun requestLog(message: String) = AdLog.info(message)

    /** Reports that the banner can't load, with [reason]. */
    fun fail(reason: String) {
        errorCode = -1
        listener.onAdFailedToLoad(this, AdError2.create(this, reason))
    }

    fun onBidError(reason: String) = fail(reason)

    /** The bid [info] won and was not intercepted: it becomes the winning bid and the banner loads from it. */
    fun proceedWithBid(info: FacebookBidderInfo) {
        bidderInfo = info
        winningBid = info
        loadAd()
    }

    override fun loadAd() {
        val bid = winningBid ?: bidderInfo
        val placement = bid?.placementId ?: placementId
        if (placement.isNullOrEmpty()) {
            fail("placementId is null")
            return
        }
        val view = AdView(adManager.getContext(), placement, AdSize.BANNER_HEIGHT_50)
        adView = view
        val loadListener = object : FacebookAdListener {
            override fun onError(ad: FacebookAd?, error: FacebookAdError?) {
                fail(error?.errorMessage ?: "facebook banner failed")
            }

            override fun onAdLoaded(ad: FacebookAd?) {
                requestLog("$logTag facebook banner loaded")
            }

            override fun onAdClicked(ad: FacebookAd?) {}

            override fun onLoggingImpression(ad: FacebookAd?) {}
        }
        val loadConfig = view.buildLoadAdConfig().withAdListener(loadListener)
        val payload = bid?.payload
        if (!payload.isNullOrEmpty()) {
            loadConfig.withBid(payload)
        }
        view.loadAd(loadConfig.build())
    }
}

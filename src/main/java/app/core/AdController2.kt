package app.core

import android.app.Activity
import android.content.Context
import com.renrafen.lib.config.GlobalConfig
import java.util.UUID

/**
 * An ad one platform loader ([slot]) loaded: it carries the loader's config, is cached and
 * weighed by its eCPM, and tells [loadListener] how its load went and [interactionListener] how
 * it is used. The platform ads extend it; by default a failure goes on to the loader's listener.
 */
abstract class AdController2(controller: AdController?) :
    AdOwnerInfo(controller?.config ?: AdConfig()), LoadableAd {

    /** How the load of this ad went. */
    interface LoadListener {
        fun onAdLoaded(ad: AdController2) {}

        fun onAdFailedToLoad(ad: AdController2, error: AdError2) {}

        fun onRequested(ad: AdController2) {}

        fun onLoaded(ad: AdController2) = onAdLoaded(ad)

        fun onFailed(ad: AdController2, error: AdError2) = onAdFailedToLoad(ad, error)

        fun onLoadFailure(ad: AdController2, error: AdError2) = onAdFailedToLoad(ad, error)

        fun onLoadStart(ad: AdController2) = onRequested(ad)

        fun onAdLoadFailed(ad: AdController2, error: AdError2) = onAdFailedToLoad(ad, error)
    }

    /** What the user does with this ad. */
    interface InteractionListener {
        fun onShown(ad: AdController2) {}

        fun onClicked(ad: AdController2) {}

        fun onClosed(ad: AdController2) {}

        fun onLoaded(ad: AdController2) {}

        fun onAdShown(ad: AdController2) = onShown(ad)

        fun onAdClicked(ad: AdController2) = onClicked(ad)

        fun onAdClosed(ad: AdController2) = onClosed(ad)

        /** The ad could not be shown. */
        fun onAdShowFailed(ad: AdController2, error: AdError2) {}

        fun onAdFailedToShow(ad: AdController2, error: AdError2) = onAdShowFailed(ad, error)

        /** A full-screen ad was clicked. */
        fun onAdClick(ad: AdController2) = onClicked(ad)

        /** A full-screen ad was dismissed. */
        fun onAdRequest(ad: AdController2) = onClosed(ad)

        /** A full-screen ad could not be shown. */
        fun onAdFailImpression(ad: AdController2, error: AdError2) = onAdShowFailed(ad, error)

        /** A full-screen ad made its impression. */
        fun onAdImpression(ad: AdController2) = onShown(ad)
    }

    /** The loader that loaded this ad; an ad made without one stands alone. */
    @JvmField
    val slot: AdController? = controller

    @JvmField
    var loadListener: LoadListener = object : LoadListener {
        // A loaded ad goes on to the pool that made its request, whose cache keeps it for a show.
        override fun onAdLoaded(ad: AdController2) {
            ad.slot?.adManager?.loadCallback?.onAdLoaded(ad)
        }

        override fun onAdFailedToLoad(ad: AdController2, error: AdError2) {
            val owner = ad.slot ?: return
            owner.errorCode = error.errorCode
            owner.listener.onAdFailedToLoad(owner, error)
        }
    }

    @JvmField
    var interactionListener: InteractionListener = object : InteractionListener {}

    /** Set by the platform ad once its load succeeded. */
    @JvmField
    var loaded: Boolean = false

    /** The bid won against the other ads of the request. */
    @JvmField
    var winner: Boolean = false

    /** What the impression earned per thousand, and its currency, once the platform said. */
    @JvmField
    var revenue: Double = 0.0

    @JvmField
    var priceCurrency: String? = null

    /** The bidding and strategy hooks the loading strategy attaches. */
    @JvmField
    var bidListener: Any? = null

    @JvmField
    var strategyCallback: Any? = null

    @JvmField
    val loadedAt: Long = System.currentTimeMillis()

    /** When ([loadedAt], elapsedRealtime) this ad was made; the ad cache ages its ads from it. */
    class LoadRecord {
        @JvmField
        val loadedAt: Long = android.os.SystemClock.elapsedRealtime()
    }

    @JvmField
    val loadRecord: LoadRecord = LoadRecord()

    /** Which request this ad came from ([requestId]) and which ad it is ([uniqueId]). */
    class AdInfo(@JvmField val requestId: String?, @JvmField val uniqueId: String) {
        /** The id of the request, which the reports join with the load step. */
        val id: String?
            get() = requestId
    }

    private val info = AdInfo(controller?.adManager?.mSessionId, UUID.randomUUID().toString())

    val adInfoBean: AdInfo?
        get() = info

    fun adInfo(): AdInfo = info

    /** The ad type, under the names the reporters use. */
    val platformType: Int
        get() = adType
    val adStyle: Int
        get() = adType

    val isValid: Boolean
        get() = isLoaded()

    override fun isLoaded(): Boolean = loaded

    /** Full-screen ads show themselves; the others are put in a view by their owner. */
    override fun show(activity: Activity?) {}

    open fun destroy() {
        loaded = false
    }

    /** The app's context, which the platform SDKs are given. */
    fun getAppContext(): Context = GlobalConfig.getInstance().globalContext

    fun getContext(): Context = getAppContext()

    fun context(): Context = getAppContext()

    /** The request that loaded this ad. */
    fun getAdManager(): AdLoader3 = slot?.adManager ?: throw IllegalStateException("$logTag has no ad request")

    fun platform(): Int = platformId

    fun adUnitId(): String? = adUnitId

    fun adConfig(): AdConfig = config

    fun config(): AdConfig = config

    fun ecpm(): Double = slot?.ecpm() ?: config.ecpm

    /** The price a bid paid for this ad; 0 for an ad not won by bidding. */
    fun price(): Double = slot?.biddingPrice ?: 0.0

    /** The weight of this ad in the cache: its eCPM. */
    fun score(): Float = ecpm().toFloat()

    companion object {
        /** The loader of [ad], which must be a loaded ad. */
        @JvmStatic
        fun getOwnerController(ad: Any?): AdController =
            findSource(ad) ?: throw IllegalArgumentException("Can not get OwnerController of $ad")

        @JvmStatic
        fun findSource(ad: Any?): AdController? = (ad as? AdController2)?.slot

        @JvmStatic
        fun slot(ad: Any?): AdController? = findSource(ad)
    }

    /** Set once the first load or failure callback was handled, so only that one is reported. */
    @JvmField
    var loadHandled: Boolean = false

    /** The loader of this ad, as the platform listeners name it. */
    val controller: AdController?
        get() = slot

    /** The request this ad came from. */
    fun request(): AdInfo = info

    fun unitId(): String? = adUnitId

    fun platformId(): Int = platformId

    /** How the request of this ad loads, by the label the reports send. */
    val loadMethod: AdLoadMethod
        get() = AdLoadMethod(config.loadMethod ?: "")

    /** What the shown ad earned per thousand, or its eCPM before the platform said. */
    fun realEcpm(): Double = if (revenue > 0.0) revenue else ecpm()

    /** The platform's placement id, "" when the config names none. */
    fun placementId(): String = placementId ?: ""

    /** The app id of the platform the config names. */
    fun appId(): String? = config.appId

    /** The eCPM the remote ad list gives this ad's placement. */
    var matchedEcpm: Double = 0.0

    /** The show listener of the request this ad was last shown for (its callback wrapper). */
    @JvmField
    var showListener: AdLoader3.ShowListener? = null
    /** Set on an ad loaded in test mode. */
    @JvmField
    var testAd: Boolean = false

    /** Set when this ad's events are not to be reported. */
    @JvmField
    var trackingSkipped: Boolean = false

    fun markAsTest() {
        testAd = true
    }

    fun skipTracking() {
        trackingSkipped = true
    }

    init {
        // The controller that made this ad knows it as its last ad.
        slot?.lastAd = this
    }
    /** Hears this ad's full-screen events (click, dismissal, failed show, impression): its interaction listener. */
    val handler: InteractionListener
        get() = interactionListener

    /** Tracks this ad's impressions and clicks; an ad that keeps its own tracker gives that one. */
    open val sink: AdTracker by lazy { AdTracker(getAppContext(), this) }

    /** Reports the value of this ad's impressions. */
    open val adHelper: AdHelper by lazy { AdHelper(null) }
}

// The ad under the names its callers use.
typealias BaseAd = AdController2
typealias AdUnit = AdController2

/**
 * [AdController2.showListener] under the name the ad pools set it by; an extension, since platform
 * ads keep their own private listener of that name.
 */
var AdController2.adListener: AdLoader3.ShowListener?
    get() = showListener
    set(value) {
        showListener = value
    }

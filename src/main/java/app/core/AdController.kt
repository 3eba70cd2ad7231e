package app.core

/**
 * Loads the ads of one platform entry of a placement's config for its [adManager] (the request).
 * Subclasses do the platform's load in [loadAd] and report a failure to [listener]; the ads they
 * load report through their own listeners. Its eCPM, floor and bid prices drive the bidding.
 */
abstract class AdController(
    @JvmField val adManager: AdLoader3,
    config: AdConfig?
) : AdOwnerInfo(config ?: AdConfig()), ChainItem, EcpmAdController {

    /** Told when this controller can't load; the request sets it. */
    interface Listener {
        fun onAdFailedToLoad(controller: AdController, error: AdError2) {}

        fun onLoadFailure(controller: AdController, error: AdError2) = onAdFailedToLoad(controller, error)
    }

    @JvmField
    var listener: Listener = object : Listener {
        override fun onAdFailedToLoad(controller: AdController, error: AdError2) {
            AdLog.error("${controller.logTag} load failed: ${error.describe()}")
        }
    }

    /** The strategy loading the chain this controller belongs to. */
    lateinit var mStrategy: ChainLoadStrategy

    /** The lowest price a bid may win at; 0 means none. */
    @JvmField
    var floorPrice: Double = 0.0

    /** The price this controller's bid came back with; 0 until it has one. */
    @JvmField
    var biddingPrice: Double = 0.0

    /** The code of the last load error, 0 when there was none. */
    @JvmField
    var errorCode: Int = 0

    @JvmField
    var revenue: Double = 0.0

    /**
     * The controllers whose ads this one stands for when the cache weighs or frees them; a
     * controller stands for itself.
     */
    @JvmField
    var sources: ArrayList<AdController> = arrayListOf(this)

    val owners: List<AdController>?
        get() = sources

    /** The app placement this controller loads for, as a tag. */
    val key: String?
        get() = adUnitId

    /** The same listener under the names the platform loaders use. */
    val listenerDelegate: Listener
        get() = listener
    val loadListener: Listener
        get() = listener

    /** The request this controller loads for. */
    val mOwnerAdLoader: AdLoader3
        get() = adManager
    val activityHolder: AdLoader3
        get() = mOwnerAdLoader

    val adConfig: AdConfig
        get() = config
    val adInfo: AdConfig
        get() = config
    val adTypeId: Int
        get() = adType

    /** The platform id, as the platform loaders name it when logging. */
    val adFormat: Int
        get() = platformId
    val adPlatformId: Int
        get() = platformId
    val mSdkPlacementId: String?
        get() = placementId

    abstract fun loadAd()

    /** The eCPM of the config entry, or the bid price once a bid came back. */
    open fun ecpm(): Double = if (biddingPrice > 0.0) biddingPrice else config.ecpm

    /** The price this controller bids with: its bid, or else its eCPM. */
    fun bidPrice(): Double = if (biddingPrice > 0.0) biddingPrice else ecpm()

    /** What the controller bids or earns now (see [bidPrice]). */
    override fun price(): Double = bidPrice()

    /** The eCPM its request should at least reach: the floor price, 0 for none. */
    override val expectedEcpm: Double
        get() = floorPrice

    /** What the last shown ad of this controller earned, or its eCPM before that. */
    open fun revenue(): Double = if (revenue > 0.0) revenue else ecpm()

    /** The request this controller reports for, for the request event. */
    fun requestInfo(): Ad = this

    /** This controller's place in its request, which the non-MAX AppLovin interstitial is made for. */
    @JvmField
    val slot: RequestSlot = RequestSlot(this)

    /**
     * The controllers of the request's chain, one list shared by all of them (see the
     * [controllers] extension, the name the config manager sets it by).
     */
    @JvmField
    var chainControllers: List<AdController?>? = null

    /** The bidding settings of a bidding controller of the chain; null when it does not bid. */
    @JvmField
    var biddingConfig: AdRequestConfig? = null

    override var siblings: List<ChainItem>? = null

    override var biddingPosition: Int = -1

    /** Starts this controller's load, as one ad of a chain. */
    override fun load() = loadAd()

    /** The last ad made for this controller (each platform ad registers itself when made). */
    @JvmField
    var lastAd: AdController2? = null

    fun getAd(): Ad? = lastAd
}

/**
 * The request's chain this controller is part of; an extension so that a group controller's own
 * controllers list (PriceHikeController's) keeps its name.
 */
var AdController.controllers: List<AdController?>?
    get() = chainControllers
    set(value) {
        chainControllers = value
    }

// The controller under the names its callers use.
typealias AdController3 = AdController
typealias AdSlot = AdController
typealias AbstractAdController = AdController

package app.core

/**
 * A loader that stands for several platform loaders of one placement (a price-hike or bidding
 * group): loading it starts the loads of its [controllers], and the listener [createCallback]
 * gives hears how each of them went. Subclasses override the members under the names they know
 * them by; each name goes on to the other by default.
 */
abstract class AdLoadController(
    adManager: AdLoader3,
    @JvmField val requestListener: MenuListener,
    @JvmField val showListener: ForwardingAdListener,
    controllers: List<AdController3>,
) : AdController(adManager, null), EcpmAdController, LoadStrategy {

    /** The request this group loads for. */
    val adLoader: AdLoader3
        get() = adManager

    /** The ad type id of the group, as the bidding rules compare it. */
    val type: Int
        get() = adTypeId

    override fun loadAd() = loadAds()

    open fun loadAds() = onLoad()

    open fun onLoad() {}

    open fun createCallback(): MenuListener = createListener()

    open fun createListener(): MenuListener = requestListener

    /** What the group bids or earns now: its bid, or else its eCPM. */
    override fun price(): Double = bidPrice()

    /** The floor the group's next request should reach; 0 for none. */
    override val expectedEcpm: Double
        get() = floorPrice
}

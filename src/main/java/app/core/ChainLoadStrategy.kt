package app.core

import app.core.MenuListener as AdLoadListener
import com.lanbelor.ads.data.ControllerData

/**
 * Loads the ads of a chain for [adManager]: [start] starts every ad's load. Bids that come back
 * are kept per ad ([bids]); [callbacks] holds the listeners the chain's ads report to.
 */
class ChainLoadStrategy(
    @JvmField val adManager: AdManager,
    @JvmField val loadListener: AdLoadListener,
    @JvmField val interactionListener: AdInteractionListener,
    @JvmField val controllerData: ControllerData,
    @JvmField val items: List<ChainItem>
) {
    @JvmField
    val callbacks = CallbackHolder().also { it.listener = interactionListener }

    /** The callback each ad of the chain is given: this strategy. */
    val callback: ChainLoadStrategy
        get() = this

    @JvmField
    val bids = HashMap<ChainItem, Double>()

    private var started = false

    fun start() {
        if (started) {
            return
        }
        started = true
        for (item in items) {
            item.load()
        }
    }

    /** The highest bid price this chain loads an ad for; 0 sets no ceiling. */
    @JvmField
    var topPrice: Double = 0.0

    /** The check of bids against [topPrice] (the bidding win-rate delegate): this strategy. */
    val windowRateOptimizer: ChainLoadStrategy
        get() = this

    /** True when [controller]'s bid is above [topPrice], so its ad is not to be loaded. */
    fun isTopPriceRequest(controller: AdBannerController): Boolean =
        topPrice > 0.0 && controller.normalizedPrice > topPrice

    fun onBid(ad: ChainItem, price: Double) {
        bids[ad] = price
    }
}

package app.core

import com.lanbelor.ads.data.ControllerData

/**
 * Load method 5: like the waterfall every controller starts at once, but the bids are decided
 * only once every bidding load is over (bid level 2).
 */
class StrategyStrategy(
    manager: AdLoadManager,
    loadListener: Any?,
    interactionListener: Any?,
    controllerData: ControllerData,
    controllers: List<AdController?>
) : WaterfallStrategy(manager, loadListener, interactionListener, controllerData, controllers) {

    override fun bidLevel(): Int = 2
}

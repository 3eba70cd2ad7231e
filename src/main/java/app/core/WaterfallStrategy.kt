package app.core

import com.lanbelor.ads.data.ControllerData

/**
 * The waterfall: every controller of the chain starts loading at once, in chain order, and the
 * cache keeps what they load; each bid is decided as it comes.
 */
open class WaterfallStrategy(
    private val manager: AdLoadManager,
    private val loadListener: Any?,
    private val interactionListener: Any?,
    private val controllerData: ControllerData,
    private val controllers: List<AdController?>
) : LoadStrategy {

    override fun loadAd() {
        if (controllers.isEmpty()) {
            AdLog.debug("Waterfall: no controller for ${controllerData.unitId}")
            return
        }
        for (controller in controllers) {
            controller?.loadAd()
        }
    }
}

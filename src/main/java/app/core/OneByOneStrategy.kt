package app.core

import com.lanbelor.ads.data.ControllerData

/**
 * Load method 1: the controllers load one at a time, in chain order; when one fails the next one
 * starts, and the request ends once the last one failed.
 */
class OneByOneStrategy(
    private val manager: AdLoadManager,
    private val loadListener: Any?,
    private val interactionListener: Any?,
    private val controllerData: ControllerData,
    private val controllers: List<AdController?>
) : LoadStrategy {

    private var index = -1

    override fun loadAd() {
        loadNext()
    }

    private fun loadNext() {
        while (++index < controllers.size) {
            val controller = controllers[index] ?: continue
            val previous = controller.listener
            controller.listener = object : AdController.Listener {
                override fun onAdFailedToLoad(controller: AdController, error: AdError2) {
                    previous.onAdFailedToLoad(controller, error)
                    loadNext()
                }
            }
            controller.loadAd()
            return
        }
        AdLog.debug("OneByOne: every controller of ${controllerData.unitId} failed")
    }
}

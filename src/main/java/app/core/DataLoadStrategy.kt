package app.core

import com.lanbelor.ads.data.ControllerData

/** Loads all the controllers of a request at once, as its [controllerData] lists them. */
class DataLoadStrategy(
    adLoader: AdLoader3,
    loadListener: MenuListener,
    interactionListener: AdListener4,
    @JvmField val controllerData: ControllerData,
    controllers: List<*>
) : SequentialLoadStrategy(adLoader, loadListener, interactionListener, controllers, Int.MAX_VALUE)

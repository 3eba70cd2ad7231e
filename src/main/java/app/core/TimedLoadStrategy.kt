package app.core

/**
 * Loads a request's controllers one by one like [SimpleLoadStrategy], within the request's
 * longest load time: once that is over ([onTimeout]), no further controller is started.
 */
class TimedLoadStrategy(adLoader: AdLoader3, loadListener: MenuListener, interactionListener: AdListener4, controllers: List<*>) :
    SequentialLoadStrategy(adLoader, loadListener, interactionListener, controllers, 1) {

    fun onTimeout() = stop()
}

package app.core

/** Loads a request's controllers one by one: the next starts when the one before failed. */
class SimpleLoadStrategy(adLoader: AdLoader3, loadListener: MenuListener, interactionListener: AdListener4, controllers: List<*>) :
    SequentialLoadStrategy(adLoader, loadListener, interactionListener, controllers, 1)

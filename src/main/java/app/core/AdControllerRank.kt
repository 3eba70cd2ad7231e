package app.core

// What the ad cache ranks a controller's ads by (AdRankWrapper).

/**
 * The controller's priority among the controllers of one placement: the price it bids with
 * (its bid, or else its eCPM), so the better-paying controller's ad ranks first.
 */
fun AdController.getPriority(): Double = bidPrice()

/** The app's own placement id of the controller, as the cache compares it with an ad's. */
val AdController.unitId: String?
    get() = adUnitId

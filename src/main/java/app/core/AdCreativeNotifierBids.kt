package app.core

// The bidding manager's view of a loaded bid: accepting it requests the ad creative, rejecting it
// tells the controller not to; either way the bid counts as handled.

/** True once the bid was accepted or rejected. */
val AdCreativeNotifier.isHandled: Boolean
    get() = notified

/** The controller as a [BidRanker], when it is one. */
val AdCreativeNotifier.bidder: BidRanker?
    get() = controller as? BidRanker

fun AdCreativeNotifier.accept(reason: String) = notifyRequestAdCreative(reason)

fun AdCreativeNotifier.reject(reason: String) = notifyNotRequestAdCreative(reason)

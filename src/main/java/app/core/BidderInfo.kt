package app.core

/** A bid one bidder made in an ad auction: who made it, for which placement, its payload and price. */
interface BidderInfo {
    fun getBidderName(): String

    fun getPayload(): String?

    fun getPlacementId(): String?

    fun getPrice(): Double
}

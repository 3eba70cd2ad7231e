package app.core

/**
 * How a request loads its platform loaders (one by one, waterfall, price hike...): it is started,
 * then loads. [bidLevel] 2 decides the bids only once every bidding load is over; any other level
 * decides each as it can.
 */
interface LoadStrategy {

    fun start() {}

    fun loadAd()

    fun bidLevel(): Int = 0
}

package app.core

import java.util.concurrent.ConcurrentHashMap

/**
 * Fetches remote bids: [builder] holds the server, the current auction and its bidders, and
 * [cache] keeps each finished auction by its id.
 */
class AuctionRequest(baseUrl: String, bidders: List<Bidder>) {

    /** The request being built: the server, the auction it is for and the bidders taking part. */
    class Payload(@JvmField var baseUrl: String?, @JvmField var bidders: List<Bidder>) {
        @JvmField
        var auctionId: String? = null
    }

    @JvmField
    val builder = Payload(baseUrl, bidders)

    @JvmField
    val cache: MutableMap<String, AuctionCacheEntry> = ConcurrentHashMap()

    /** A task that runs the auction [auctionId] and returns its [RemoteBidResult]. */
    fun fetch(auctionId: String): TaskCallable = TaskCallable(this, auctionId)
}

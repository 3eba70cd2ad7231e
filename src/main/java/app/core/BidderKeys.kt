package app.core

import java.util.concurrent.ConcurrentHashMap

/**
 * The key under which the auction server expects each bidder's payload, by bidder name. A bidder
 * that takes part in remote auctions registers its key here; one without a key is left out.
 */
object BidderKeys {
    @JvmField
    val mapping: MutableMap<String, String> = ConcurrentHashMap()

    @JvmStatic
    fun register(bidderName: String, key: String) {
        mapping[bidderName] = key
    }
}

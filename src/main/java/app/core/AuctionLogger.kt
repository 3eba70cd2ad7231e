package app.core

import org.json.JSONObject

/**
 * The log of one auction ([auctionId]): per bidder, its status, and its price, latency or error
 * when it has one. [toJson] gives the whole log.
 */
class AuctionLogger {
    var auctionId: String? = null

    private val bidders = LinkedHashMap<String, JSONObject>()

    private fun entry(bidder: String): JSONObject = bidders.getOrPut(bidder) { JSONObject() }

    fun putStatus(bidder: String, status: String) {
        entry(bidder).put("status", status)
    }

    fun putError(bidder: String, message: String?) {
        entry(bidder).put("error", message ?: "")
    }

    fun putPrice(bidder: String, price: String) {
        entry(bidder).put("price", price)
    }

    fun putLatency(bidder: String, latency: String) {
        entry(bidder).put("latency", latency)
    }

    fun toJson(): JSONObject {
        val bidderLog = JSONObject()
        for ((bidder, log) in bidders) bidderLog.put(bidder, log)
        return JSONObject().put("auction_id", auctionId ?: "").put("bidders", bidderLog)
    }

    override fun toString(): String = toJson().toString()
}

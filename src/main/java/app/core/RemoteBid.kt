package app.core

import com.applovin.biddingkit.gen.Bid
import org.json.JSONObject

/** One bid of the auction server's response, an entry of its "bids" array. */
class RemoteBid(@JvmField val json: JSONObject) : Bid {
    val isBidder: Boolean
        get() = json.optBoolean("is_bidder")

    /** A field of the bid as a string, "" when it is missing. */
    fun getString(key: String): String = json.optString(key)

    /** The bid's price (CPM), 0 when it is missing. */
    override fun getPrice(): Double = json.optDouble("price", 0.0)

    override fun getBidderName(): String = json.optString("bidder_name")

    /** How the bid is priced: a monetary value, or "priorityInList" for a place in the list. */
    val pricingType: String
        get() = json.optString("pricing_type")

    override fun toString(): String = json.toString()
}

package app.core

import org.json.JSONObject

/** One bid of the auction server's response, an entry of its "bids" array. */
class RemoteBid(@JvmField val json: JSONObject) {
    val isBidder: Boolean
        get() = json.optBoolean("is_bidder")

    /** A field of the bid as a string, "" when it is missing. */
    fun getString(key: String): String = json.optString(key)

    override fun toString(): String = json.toString()
}

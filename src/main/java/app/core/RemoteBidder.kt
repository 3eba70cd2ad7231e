package app.core

import org.json.JSONObject

/** A bidder whose bid is made by the auction server from the payload it gives for an auction. */
interface RemoteBidder : Bidder {
    /** The bidder_data entry of this bidder for the auction [auctionId]. */
    fun getPayload(auctionId: String): JSONObject?
}

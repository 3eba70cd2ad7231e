// Stands in for cB, the R8 name of the bidding kit's Facebook bid result; ad bidding is not rebuilt, so the win notice goes nowhere.
package app.core

/** The result of a bid for [config] at [endpoint]: a the bid, d whether it is already notified. */
class cB(@JvmField val config: UA, @JvmField val endpoint: Any?) {
    @JvmField
    var a: TA? = null

    @JvmField
    var d: Boolean = false

    /** Tells the bidder the auction [auctionId] was won by [winnerName] at [priceCents]; nothing is sent. */
    fun a(auctionId: Any?, winnerName: String?, priceCents: Any?) {}
}
